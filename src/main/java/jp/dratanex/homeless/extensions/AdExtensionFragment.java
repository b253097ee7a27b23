/*
 * Wraps the GWADBox ad SDK as an extension. `bind` stores the manager and activity, and
 * `initialize` registers the show and banner listeners and then requests remote ad configuration.
 * Each lifecycle call is passed to the SDK only once an activity has been bound. Interstitial and
 * video requests share the `isInMovieAd` flag. That flag routes the SDK's failure and close events
 * to the stored `IMovieRewardCallback` only for video ads, and it is cleared after each such
 * event. A fetched config that parses overwrites `InstServerCount`.
 */
package jp.dratanex.homeless.extensions;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brineria.gameworks_adsdk.gwadsdkcore.GWADBox;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.utils.GLog;

import java.util.Map;

import jp.dratanex.homeless.GameExtManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AdExtensionFragment implements IExtensionFragment {
    private GameExtManager parent;
    private Activity currentActivity;
    /**
     * Set true only by `showVideoAd`. Set false by `showInterstitial` and after every failure or
     * close event, so a later interstitial close cannot trigger a reward.
     */
    private boolean isInMovieAd =false;
    private IMovieRewardCallback moviecallback;

    /**
     * Starts at 4 and is replaced by the parsed `cfg_show_rate` only when the config fetch
     * succeeds and the value is numeric.
     */
    public int InstServerCount=4;
    @Override
    public void bind(GameExtManager parent, Activity currentActivity) {
        this.parent =parent;
        this.currentActivity =currentActivity;
    }

    public static final String  TAG = "AdExtensionFragment";

    @Override
    public void initialize() {
        // Must run after `bind`, because it uses `currentActivity` here and `parent` in
        // `fetchAdConfig`. Listeners are registered before any ad can be shown.
        GWADBox.initialize(this.currentActivity);
        GWADBox.setAdListener(new IGameworksADShowListener() {
            @Override
            public void onShowSuccess(String adType) {
                onGWADShowSuccessCallback(adType);
            }

            @Override
            public void onShowFailed(String adType, String errorCode) {
                onGWADShowFailedCallback(adType,errorCode);
            }

            @Override
            public void onADClick(String adType) {
                onGWADADClickCallback(adType);
            }

            @Override
            public void onADClose(String adType) {
                onGWADADCloseCallback(adType);
            }

            // Completion is ignored, and the video reward is reported on close instead.
            @Override
            public void onADComplete(String adType) {
            }
        });
        GWADBox.setBannerListener(new IGameworksADBannerListener() {

            @Override
            public void onBannerShow(String bannerId) {
                onGWADBannerShowCallback(bannerId);
            }

            @Override
            public void onBannerClose(String bannerId) {
                onGWADBannerCloseCallback(bannerId);
            }

            @Override
            public void onBannerError(String bannerId) {
                onGWADBannerErrorCallback(bannerId);
            }
        });

        // The channel name in the request comes from the analytics extension, which sets it inside
        // a UI-thread task. Until that task runs, the default value is sent.
        fetchAdConfig();
    }

    @Override
    public void onStart() {
        // Before `bind`, lifecycle calls do nothing.
        if (this.currentActivity != null) {
            GWADBox.onStart(this.currentActivity);
        }
    }

    @Override
    public void onStop() {
        if (this.currentActivity != null) {
            GWADBox.onStop(this.currentActivity);
        }
    }

    @Override
    public void onPause() {
        if (this.currentActivity != null) {
            GWADBox.onPause(this.currentActivity);
        }
    }

    @Override
    public void onResume() {
        if (this.currentActivity != null) {
            GWADBox.onResume(this.currentActivity);
        }
    }

    @Override
    public void onDestory() {
        if (this.currentActivity != null) {
            GWADBox.onDestroy(this.currentActivity);
        }
    }

    public void loadAd() {

    }

    public void setBannerLayoutGravity(int gravity) {
        GWADBox.setBannerLayoutGravity(gravity);
    }

    public  void showBannerAd()
    {
        // Unlike the lifecycle methods, the show and hide calls pass `currentActivity` without a
        // null check.
        GWADBox.showBannerAd(this.currentActivity);
    }
    public void hideBannerAd()
    {
        GWADBox.hideBannerAd(this.currentActivity);
    }

    public void showInterstitial() {
        this.isInMovieAd =false;
        GWADBox.showInterstitialAd(this.currentActivity);
    }

    public void showVideoAd(IMovieRewardCallback callback) {
        // Each call replaces the stored callback, so only the latest caller is told the outcome.
        this.moviecallback = callback;
        this.isInMovieAd =true;
        GWADBox.showVideoAd(this.currentActivity);
    }

    // Any connected network counts as a ready reward ad.
    public boolean isRewardPrepared() {
        // Returns false when the service is unavailable, when the network list is null or when no
        // network is connected. It returns true at the first network in the `CONNECTED` state.
        ConnectivityManager manager = (ConnectivityManager) this.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null){
            NetworkInfo[] infos = manager.getAllNetworkInfo();
            if (infos != null){
                for (int i = 0; i < infos.length; i++){
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED){
                        return true;
                    }
                }
            }
        }
        return false;
    }


    private void onGWADBannerShowCallback(String bannerId) {
        GLog.Log("onBannerShowCallback:" + bannerId);
    }

    private void onGWADBannerCloseCallback(String bannerId) {
        GLog.Log("onBannerCloseCallback:" + bannerId);
    }

    private void onGWADBannerErrorCallback(String bannerId) {
        GLog.Log("onBannerErrorCallback:" + bannerId);
    }

    private void onGWADShowSuccessCallback(String adType) {
        GLog.Log("onShowSuccessCallback:" + adType);
    }

    private void onGWADShowFailedCallback(String adType, String errorCode) {
        GLog.Log("onShowFailedCallback:" + adType+","+errorCode);
        // Only a pending video ad reports failure to its callback. Interstitial failures are only
        // logged.
        if (this.isInMovieAd && this.moviecallback != null) {
            this.moviecallback.onShowFail();
        }
        this.isInMovieAd =false;
    }

    private void onGWADADCloseCallback(String adType) {
        // For a video ad, closing counts as a successful view and triggers `onShowSuccess`,
        // whether or not the video finished.
        GLog.Log("onShowSuccessCallback:" + adType);
        if (this.isInMovieAd && this.moviecallback != null) {
            this.moviecallback.onShowSuccess();
        }
        this.isInMovieAd =false;
    }

    private void onGWADADClickCallback(String adType) {

    }

    private void fetchAdConfig() {
        // The query carries the platform "android", the app package name and the channel name, and
        // asks for JSON. On success, the "result" entry is parsed. On failure nothing happens, so
        // `InstServerCount` keeps its current value.
        GameExtManager.getUrlRequest(
                String.format("https://www.adportal.example/ads/?p=%s&b=%s&f=json&c=%s","android",this.currentActivity.getPackageName(),this.parent.getAnalyticsExtensionFragment().getChannelName()),
                new INetworkFetchCallback() {
                    @Override
                    public void OnSuccess(Map<String, String>param) {
                        String result =param.get("result");
                        onAdConfigFetched(result);
                    }

                    @Override
                    public void OnFail(Map<String, String>param) {

                    }
                });
    }

    private void onAdConfigFetched(String result) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            // A missing key throws `JSONException`, which is caught, leaving the count unchanged.
            // For example, a body of {"other":1} keeps the value 4.
            String showRate = jsonObject.getString("cfg_show_rate");
            GLog.Log(String.format("[fetch ad config] cfg_show_rate, %s",showRate));
            // A value such as "3" sets the count to 3; a non-numeric value leaves it unchanged.
            InstServerCount = Integer.parseInt(showRate);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getExtensionName() {
        return TAG;
    }
}
