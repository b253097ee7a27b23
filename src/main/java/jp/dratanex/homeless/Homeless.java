/*
 * Hosts the Cocos2d-x game: it loads the native library, sets up GameExtManager for itself, shows
 * a bottom banner ad on a repeating timer and forwards every lifecycle event to the extensions.
 * The static methods form a flat bridge that reaches this activity through the static me field and
 * delegates to private instance methods. Those methods call the ad extension, AlarmManager or a
 * view intent. Reward video completion travels through an atomic flag that the show callback sets
 * and a poll consumes. Local alerts schedule a broadcast to Notifier.
 */
package jp.dratanex.homeless;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;

import com.brineria.gameworks_adsdk.utils.GLog;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.dratanex.homeless.extensions.IMovieRewardCallback;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Homeless extends Cocos2dxActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Set in onCreate. Every static bridge method dereferences it, so they require onCreate to
     * have run, and a later Homeless instance replaces it.
     */
    private static Homeless me;
    /**
     * Set true when a reward video shows successfully, and cleared by the first isEndMovieReward
     * poll that sees it.
     */
    private final AtomicBoolean _flagRewardFinish = new AtomicBoolean();

    static {
        // Loads the native game library once, when the class is initialized, before any activity
        // code runs.
        System.loadLibrary("cocos2dcpp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = this;

        //设置GameExtManager统一处理Android扩展支持
        GameExtManager.bindActivity(this);
        GameExtManager.getInstance().initialize();

        // A TimerTask runs on the Timer's own background thread, which is why showBannerAd hops to
        // the UI thread.
        bannerAdTask = new TimerTask() {
            @Override
            public void run() {
                showBannerAd();
            }
        };
        //20.0sec, 180sec = 3min
        timer.schedule(bannerAdTask, 20000, 180000);
    }
    /**
     * Created as a field initializer, so it exists before onCreate schedules the task; it is
     * cancelled in onDestroy.
     */
    private final Timer timer = new Timer();
    TimerTask bannerAdTask;

    private void showBannerAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GLog.Log("Call showBannerAd");
                // Gravity is set to bottom before every show, so each timer tick places the banner
                // the same way.
                GameExtManager.getInstance().getAdExtensionFragment().setBannerLayoutGravity(Gravity.BOTTOM);
                GameExtManager.getInstance().getAdExtensionFragment().showBannerAd();
            }
        });
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests a 5-6-5 RGB surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    public static Homeless getActivity(){
        return me;
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameExtManager.getInstance().onActivityStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameExtManager.getInstance().onActivityStop();
    }

    @Override
    protected void onPause() {
        // Unlike start and resume, the extensions hear about the pause before the activity's own
        // pause runs.
        GameExtManager.getInstance().onActivityPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameExtManager.getInstance().onActivityResume();
    }

    @Override
    protected void onDestroy() {
        // Extensions are notified first. The task and timer are then cancelled so no banner call
        // fires after destroy.
        GameExtManager.getInstance().onActivityDestory();
        bannerAdTask.cancel();
        timer.cancel();
        super.onDestroy();
    }

    //打开推特对话框
    public static void openTweetDialog(final String tweetMessage, final String path, boolean autoSend) {
        me.openTweetDialogToAndroid(tweetMessage, path);
    }
    public static boolean isSendTweet() {
        return false;
    }

    //本地提示
    public static void setLocalAlert(final String message, final int delay) {
        me.setLocalAlertToAndroid(message, delay);
    }
    public static void stopLocalAlert() {
        me.stopLocalAlertToAndroid();
    }

    //打分
    public static void submitCount(String leaderboard, int score) {
        me.submitCountToAndroid(leaderboard, score);
    }
    //排行榜
    public static void showLeaderboard() {
        me.showLeaderboardToAndroid();
    }

    //小图标
    public static void initSmallFloat() {
    }
    public static void hideSmallFloat() {
    }
    public static void showSmallFloat() {
    }

    //发送页面浏览与事件
    public static void sendView(String activity) {
        me.sendViewToAndroid(activity);
    }
    public static void sendEvent(String category, String action, String label, int value) {
        me.sendEventToAndroid(category, action, label, value);
    }

    //显示插屏广告
    public static void viewInterstitialAd() {
        me.viewInterstitialAdToAndroid();
    }

    //激励视频广告
    public static void createMovieReward() {
        me.createMovieRewardToAndroid();
    }
    public static void playMovieReward() {
        me.playMovieRewardToAndroid();
    }
    public static boolean isOkMovieReward() {
        return me.isOkMovieRewardToAndroid();
    }
    public static boolean isEndMovieReward() {
        return me.isEndMovieRewardToAndroid();
    }

    //获取InstServerCount
    public static int getInstServerCount() {
        return GameExtManager.getInstance().getAdExtensionFragment().InstServerCount;
    }

    //显示网页
    public static void viewWebpage(String url) {
        me.viewWebpageToAndroid(url);
    }

    //渠道广告
    public static void viewDRATANEXApps() {
        me.viewDRATANEXAppsToAndroid();
    }
    public static void closeDRATANEXApps() {
        me.closeDRATANEXAppsToAndroid();
    }

    private void openTweetDialogToAndroid(final String tweetMessage, final String path) {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GWCoreUtils.openShareDialog(me, tweetMessage, path);
            }
        });
    }

    private static byte[] readFileToByte(String path) throws Exception{
        int byte_size = 1;
        byte[] b = new byte[byte_size];
        FileInputStream fis = new FileInputStream(path);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while(fis.read(b) > 0){
            bos.write(b);
        }
        bos.close();
        fis.close();
        return bos.toByteArray();
    }

    private void setLocalAlertToAndroid(final String message, final int delay) {
        // The alarm time is now plus delay seconds; for example, a delay of 3600 fires one hour
        // after the call.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, delay);

        Intent intent = new Intent(me, Notifier.class);
        // Request code 0 with the same Notifier intent each time yields an equal PendingIntent.
        // AlarmManager.set replaces any alarm for an equal one, so at most one local alert is
        // pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(me, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager)me.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    private void stopLocalAlertToAndroid() {
        Intent intent = new Intent(me, Notifier.class);
        // Rebuilds the matching PendingIntent (same component, request code 0) so cancel removes
        // the alarm scheduled by setLocalAlertToAndroid.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(me, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager)me.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    private void submitCountToAndroid(String leaderboard, int score) {
    }

    private void showLeaderboardToAndroid() {
    }

    private void sendViewToAndroid(String activity) {
    }

    private void sendEventToAndroid(String category, String action, String label, int value) {
    }

    private void viewInterstitialAdToAndroid() {
        GameExtManager.getInstance().getAdExtensionFragment().showInterstitial();
    }

    private void createMovieRewardToAndroid() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void playMovieRewardToAndroid() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared before each show so a completion from an earlier video cannot be
                // reported for this one.
                _flagRewardFinish.set(false);
                GameExtManager.getInstance().getAdExtensionFragment().showVideoAd(new IMovieRewardCallback() {
                    @Override
                    public void onShowSuccess() {
                        // Only success sets the flag. A failed show leaves it false, so the poll
                        // keeps returning false.
                        _flagRewardFinish.set(true);
                    }
                    @Override
                    public void onShowFail() {
                    }
                });
            }
        });
    }

    private boolean isOkMovieRewardToAndroid() {
        //奖励广告是否已准备好
        return GameExtManager.getInstance().getAdExtensionFragment().isRewardPrepared();
    }

    private boolean isEndMovieRewardToAndroid() {
        // Reads and clears in one atomic step. After one successful show, the first call returns
        // true and every later call returns false until the next success.
        return _flagRewardFinish.compareAndSet(true, false);
    }

    private void viewWebpageToAndroid(final String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            // If no installed app handles the URI, the failure is only logged.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            GLog.LogWarning("no app can open " + url);
        }
    }

    private void viewDRATANEXAppsToAndroid() {
    }

    private void closeDRATANEXAppsToAndroid() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result for this activity goes to the analytics extension alone.
        GameExtManager.getInstance().getAnalyticsExtensionFragment().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
