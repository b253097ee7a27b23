/*
 * Sets up TapDB tracking (`TyrantdbGameTracker`) from a JSON asset and exposes the channel name to
 * other extensions. `initialize` posts a UI-thread task that reads TapdbConf.json into
 * `configMap`, takes the channel name from it, and starts the tracker with the app ID, channel and
 * version name. The task then registers a device-derived user. Stop, resume and permission results
 * are forwarded to the tracker, while start, pause and destroy do nothing.
 */
package jp.dratanex.homeless.extensions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.brineria.gameworks_adsdk.utils.FrameworkUtils;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;
import com.xindong.tyrantdb.TyrantdbGameTracker;

import java.util.HashMap;
import java.util.Map;

import jp.dratanex.homeless.GameExtManager;

public class AnalyticsExtensionFragment implements IExtensionFragment , ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String configName = "TapdbConf.json";
    private static final String TAG_TapDB_Tracker_AppID = "TapDB_Tracker_AppID";
    private static final String TAG_TapDB_Tracker_ChannelID = "TapDB_Tracker_ChannelID";

    private Map<String, String> configMap = new HashMap<>();

    private GameExtManager parent;
    private Activity currentActivity;

    /**
     * Holds "adportal" until the initialize task replaces it. If the config has no channel key,
     * the value becomes null.
     */
    private String ChannelName = "adportal"; //default channel name

    @Override
    public void bind(GameExtManager parent, Activity currentActivity) {
        this.parent =parent;
        this.currentActivity =currentActivity;
    }

    public static final String  TAG = "AnalyticsExtensionFragment";

    private void readConfig() {
        // Replaces `configMap` with whatever the asset file converts to, discarding earlier
        // entries.
        String configFileData = FrameworkUtils.ReadTextFileFromAssets(this.currentActivity, configName);
        configMap = FrameworkUtils.JsonMapConverter(configFileData);
    }
    @Override
    public void initialize() {
        this.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                readConfig();

                //TapdDB
                //读取配置文件
                ChannelName = configMap.get(TAG_TapDB_Tracker_ChannelID);
                TyrantdbGameTracker.init(currentActivity, configMap.get(TAG_TapDB_Tracker_AppID), configMap.get(TAG_TapDB_Tracker_ChannelID), getVersionName(currentActivity), true);
                // The device ID is "android" followed by the device CRC. The same string is passed
                // as the first and last arguments of `setUser`.
                String deviceCRCId = "android" + GWCoreUtils.getDeviceCRC();
                TyrantdbGameTracker.setUser(deviceCRCId, TyrantdbGameTracker.TGTUserType.TGTTypeRegistered, TyrantdbGameTracker.TGTUserSex.TGTSexMale, 0, deviceCRCId);
                // Level and server are fixed values, not taken from game state.
                TyrantdbGameTracker.setLevel(1);
                TyrantdbGameTracker.setServer("Android");
            }
        });
    }

    public String getChannelName() {
        return this.ChannelName;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        if (this.currentActivity != null) {
            TyrantdbGameTracker.onStop(this.currentActivity);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        if (this.currentActivity != null) {
            TyrantdbGameTracker.onResume(this.currentActivity);
        }
    }

    @Override
    public void onDestory() {

    }

    /**
     * Returns the package `versionName`, or "0.0" when it is null, empty or the lookup throws. For
     * example, "1.2.3" is returned as is, and "" gives "0.0".
     */
    private static String getVersionName(Activity context) {
        String result = "0.0"; //在找不到或其它情况下显示固定值0.0
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = packInfo.versionName; //获取的版本名字
            int code = packInfo.versionCode; //获取的自增Code

            if (version != null && version.length() > 0) {
                result = version;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Permission results are passed straight to the tracker, which can only see them if the
        // activity routes them to this object.
        TyrantdbGameTracker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String getExtensionName() {
        return TAG;
    }
}
