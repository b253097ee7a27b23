/*
 * Adapts an ad network SDK, reached through NGASDKFactory, to the Gameworks plugin template. It
 * loads and shows insert, rewarded video and banner ads and forwards their events to the game's
 * show, reward, preload and banner listeners. initComponents must run first: it stores the
 * activity, builds the insert and video listeners, starts SDK init and binds SplashAdDataService.
 * Only after init succeeds does isInitialized become true and reloadAd start staggered loads,
 * whose outcomes arrive on listeners that flip availability flags and keep the ready controllers
 * used later by the show methods on the UI thread. When a local property marks insert or video as
 * splash content, showing goes through SplashAdContentActivity instead and results come back via
 * handleSplashAdMsg.
 */
package com.brineria.gameworks_adsdk.gwadsdk_aligame;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdkcore.BaseGameworksAdTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.gameworks_adsdk.utils.GLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements SplashAdCallback so the bound SplashAdDataService can report splash results back
 * through handleSplashAdMsg.
 */
public class GWADSDK_aligame extends BaseGameworksAdTemplate implements IGameworksADTemplate,SplashAdDataService.SplashAdCallback {

    /**
     * Reported as the plugin version by getVersionCode.
     */
    public final static String ADSRV_VERSION = "2.4.30";

    /**
     * Local property keys; when a key reads "true", that ad type is shown as splash content
     * instead of through an SDK controller.
     */
    private static final String INSTSLPASHSCREEN_TAG = "aligame.is_inst_ad_splash";
    private static final String VIDEOSLPASHSCREEN_TAG = "aligame.is_video_ad_splash";

    /**
     * Returned by getPluginName, so it is the key for every app id, scene id and priority lookup,
     * and the tag passed to banner callbacks.
     */
    public final static String ADSRV_MARK = "aligame";

    /**
     * Game callbacks set through preloadAd and the setters below; each may be null and every use
     * checks it first.
     */
    private IGameworksADPreloadListener preloadListener;
    private IGameworksADRewardListener rewardListener;
    private IGameworksADShowListener videoListener;
    private IGameworksADBannerListener bannerListener;

    /**
     * Sent to SDK init as debugMode, so enableTestMode only matters if called before
     * initComponents.
     */
    private boolean isTestMode = false;
    /**
     * Set true by a listener's onReadyAd and cleared by onRequestAd or a load error;
     * initComponents also sets the insert and video flags true in splash mode, where no SDK load
     * happens.
     */
    private boolean instAdAvaliable = false;
    private boolean videoAdAvaliable = false;
    /**
     * Tracked by the banner listener; isBannerAdAvaliable answers from the configured scene id
     * instead of this flag.
     */
    private boolean bannerAdAvaliable = false;
    /**
     * Reload budget shared by insert and video load errors; each retry takes one, and only a shown
     * insert ad puts it back to 6. Example: from 6, six failed loads in a row each trigger a
     * reload, leaving 0, and the seventh failure triggers none.
     */
    int retryTimes = 6;

    /**
     * Set by initComponents and used by SDK callbacks, which get no activity of their own, to
     * reload ads and launch the splash activity.
     */
    Activity currentActivity;

    /**
     * Banner container added directly to the window manager, not to the activity layout; replaced
     * on every banner reload and cleared by hideBanner.
     */
    private RelativeLayout mBannerView;
    /**
     * Non-null only while mBannerView is attached, so teardown removes the view once and then
     * drops the reference.
     */
    private ViewManager mWindowManager;
    private NGABannerListener mAdBannerListener;
    private NGABannerProperties mProperties;
    /**
     * Ready banner controller from onReadyAd; null means showBanner has to load a new banner.
     */
    private NGABannerController mController;
    private boolean bannershowDefault = false;

    /**
     * Ready insert controller; cleared on close so a new load is needed before the next show.
     */
    private NGAInsertController mInstController;
    private NGAInsertListener mAdInstListener;

    private NGAVideoListener mAdVideoListener;
    private NGAVideoController mVideoController;

    /**
     * Set only by the SDK init success callback; show, hide and reload methods return early until
     * then.
     */
    private boolean isInitialized = false;

    /**
     * -1 until setBannerLayoutGravity is called; any value except Gravity.TOP places the banner at
     * the bottom.
     */
    private int view_gravity = -1;


    /**
     * Filled when the service binding connects and cleared on disconnect; may still be null when a
     * splash show starts.
     */
    private SplashAdDataService mSplashAdDataService;
    private SplashAdServiceConnection mSplashAdServiceConnection;
    /**
     * Mark that a show call is in progress, so the listeners can tell a show-time error from a
     * load error.
     */
    boolean inInstAdShowing = false;
    boolean inVideoAdShowing = false;

    /**
     * Reads the stored property on each call; only the exact text "true" counts, anything else
     * means normal SDK loading.
     */
    private boolean isVideoAdSplash() {
        String ret = GWADLocalData.GetInstance().readProperty(VIDEOSLPASHSCREEN_TAG, "false");
        if(ret.equals("true"))
            return true;
        return false;
    }

    /**
     * Same check as isVideoAdSplash, for the insert key.
     */
    private boolean isInstAdSplash() {
        String ret = GWADLocalData.GetInstance().readProperty(INSTSLPASHSCREEN_TAG, "false");
        if(ret.equals("true"))
            return true;
        return false;
    }

    /**
     * Builds the insert-ad callbacks; initComponents stores the instance and every insert load
     * reuses it.
     */
    private NGAInsertListener createInstListener() {
        return new NGAInsertListener() {
            @Override
            public void onShowAd() {
                GLog.Log("GWADSDK_aligame::NGAInsertListener - onShowAd");

                // An insert ad counts as rewarded as soon as it is shown, so both the show and the
                // reward listeners hear success here.
                if (videoListener != null) {
                    videoListener.onShowSuccess("ok");
                }
                if (rewardListener != null) {
                    rewardListener.onADRewardSuccess("ok");
                }

                // A successful show restores the full retry budget for later load errors of either
                // type.
                retryTimes = 6;
            }

            @Override
            public void onClickAd() {
                GLog.Log("GWADSDK_aligame::NGAInsertListener - onClickAd");

                if (videoListener != null) {
                    videoListener.onADClick("onclick");
                }
            }

            @Override
            public void onCloseAd() {
                GLog.Log("GWADSDK_aligame::NGAInsertListener - onCloseAd");

                if (videoListener != null) {
                    videoListener.onADClose("ok");
                }

                // Dropping the spent controller makes showInstAd report not-ready until the next
                // onReadyAd.
                mInstController = null;

                //reload when close
                if(currentActivity != null)
                    reloadInstAd(currentActivity);
            }

            @Override
            public void onErrorAd(int errorCode, String message) {
                GLog.Log("GWADSDK_aligame::NGAInsertListener - onErrorAd:" + message);

                // Error during a show started by showInstAd: report the show failure and, budget
                // permitting, load a replacement.
                if (instAdAvaliable && inInstAdShowing) {
                    if (videoListener != null) {
                        videoListener.onShowFailed("fail", message);
                    }
                    if (retryTimes > 0) {
                        retryTimes--;
                        reloadInstAd(currentActivity);
                    }
                } else {
                    // Load error: the preload listener is told, and a retry made, only when that
                    // listener is set.
                    if(instAdAvaliable == false) {
                        instAdAvaliable = false;
                        if (preloadListener != null) {
                            preloadListener.onPreloadFailed("fail", message);
                            if (retryTimes > 0) {
                                retryTimes--;
                                reloadInstAd(currentActivity);
                            }
                        }
                    }
                }
            }

            @Override
            public void onRequestAd() {
                GLog.Log("GWADSDK_aligame::NGAInsertListener - onRequestAd");
                // Every new request clears availability, so isInstAdAvaliable stays false until
                // this load finishes.
                instAdAvaliable = false;
            }

            @Override
            public<T extends NGAdController> void onReadyAd(T controller) {
                GLog.Log("GWADSDK_aligame::NGAInsertListener - onReadyAd");

                // The SDK hands back a generic controller; for insert loads it is cast and kept
                // for showInstAd.
                mInstController = (NGAInsertController) controller;
                instAdAvaliable = true;

                if (preloadListener != null) {
                    preloadListener.onInstADLoaded("ready");
                }
            }
        };
    }

    /**
     * Builds the rewarded-video callbacks; here the reward comes on completion, not on show.
     */
    private NGAVideoListener createVideoListener() {
        return new NGAVideoListener() {
            @Override
            public void onCompletedAd() {
                GLog.Log("GWADSDK_aligame::NGAVideoListener - onCompletedAd");
                if (rewardListener != null) {
                    rewardListener.onADRewardSuccess("ok");
                }
            }

            @Override
            public void onShowAd() {
                GLog.Log("GWADSDK_aligame::NGAVideoListener - onShowAd");
                if (videoListener != null) {
                    videoListener.onShowSuccess("ok");
                }
            }

            @Override
            public void onClickAd() {
                GLog.Log("GWADSDK_aligame::NGAVideoListener - onClickAd");
                if (videoListener != null) {
                    videoListener.onADClick("ok");
                }
            }

            @Override
            public void onCloseAd() {
                GLog.Log("GWADSDK_aligame::NGAVideoListener - onCloseAd");
                if (videoListener != null) {
                    videoListener.onADClose("ok");
                }

                // Cleared so the finished video cannot be shown again; a replacement load follows
                // when an activity is known.
                mVideoController = null;

                if(currentActivity != null)
                    reloadVideoAd(currentActivity);

            }

            @Override
            public void onErrorAd(int errorCode, String message) {
                GLog.Log("GWADSDK_aligame::NGAVideoListener - onErrorAd :" + message);

                // Error during a show: the failure is reported but no reload is made from this
                // branch.
                if (videoAdAvaliable && inVideoAdShowing) {
                    if (videoAdAvaliable && videoListener != null) {
                        videoListener.onShowFailed("fail", message);
                    }

                } else {
                    // Load error: nothing is reported, flagged or retried unless a show listener
                    // is set.
                    if (videoListener != null) {
                        if (preloadListener != null) {
                            preloadListener.onPreloadFailed("fail", message);
                        }
                        videoAdAvaliable = false;
                        if (retryTimes > 0) {
                            retryTimes--;
                            reloadVideoAd(currentActivity);
                        }
                    }
                }
            }

            @Override
            public void onRequestAd() {
                GLog.Log("GWADSDK_aligame::NGAVideoListener - onRequestAd");
                // Every new request clears availability until this load finishes.
                videoAdAvaliable = false;
            }

            @Override
            public<T extends NGAdController> void onReadyAd(T controller) {
                GLog.Log("GWADSDK_aligame::NGAVideoListener - onReadyAd");
                // Unlike the insert listener, no preload callback is sent when a video becomes
                // ready.
                mVideoController = (NGAVideoController) controller;
                videoAdAvaliable = true;
            }
        };
    }

    /**
     * Banner callbacks, created once and shared by every banner load made by
     * reloadBannerAdContent_Internal.
     */
    private NGABannerListener createBannerListener() {
        return new NGABannerListener() {
            @Override
            public void onRequestAd() {
                GLog.Log("[NGABannerListener]onRequestAd");
            }

            @Override
            public <T extends NGAdController> void onReadyAd(T controller) {
                bannerAdAvaliable = true;
                mController = (NGABannerController) controller;
                // bannershowDefault is set by the load request that created this listener's
                // banner; a banner loaded through showBanner appears as soon as it is ready, unless
                // hideBanner took its container away meanwhile, while a background load stays hidden.
                if(bannershowDefault && mController != null && mBannerView != null) {
                    GLog.Log("[NGABannerListener]onReadyAd showAd()");
                    mController.showAd();
                    mBannerView.setVisibility(View.VISIBLE);
                }

                GLog.Log("[NGABannerListener]onReadyAd");
            }

            @Override
            public void onShowAd() {
                GLog.Log("[NGABannerListener]onShowAd");
                if(bannerListener != null)
                    bannerListener.onBannerShow(ADSRV_MARK);
            }

            @Override
            public void onCloseAd() {
                // On close the container is hidden and a fresh hidden banner loaded at once, so a
                // later showBanner may find a ready controller instead of waiting on a load.
                mController = null;
                GLog.Log("[NGABannerListener]onCloseAd");
                if (mBannerView != null) {
                    mBannerView.setVisibility(View.GONE);
                }

                reloadBannerAdContent_Internal(currentActivity , false);

                if(bannerListener != null)
                    bannerListener.onBannerClose(ADSRV_MARK);
            }

            @Override
            public void onErrorAd(int errorCode, String message) {
                // Only the flag and the banner listener are touched; no retry is made for banners.
                bannerAdAvaliable = false;
                GLog.Log("[NGABannerListener]onErrorAd errorCode:" + errorCode + ", message:" + message);
                if(bannerListener != null)
                    bannerListener.onBannerError(ADSRV_MARK);
            }

            @Override
            public void onClickAd() {
                GLog.Log("[NGABannerListener]onClickAd");
            }
        };
    }

    /**
     * Requests a new insert ad on the UI thread; the result arrives later through mAdInstListener,
     * not as a return value.
     */
    public void reloadInstAd(final Activity activity){

        activity.runOnUiThread(new Runnable() {
            public void run()
            {
                // Splash-mode inserts are shown through SplashAdContentActivity instead, so no SDK
                // load is made.
                if(isInstAdSplash()) {
                    GLog.Log("Inst Ad is SplashAd content ,skip");
                    return;
                }

                //创建插屏广告入参对象
                if (mAdInstListener == null)
                    return;

                // Built from the plugin's app id and insert scene id; the listener is null when
                // initComponents skipped the plugin for low priority, and then no load is made.
                NGAInsertProperties insertProperties =
                        new NGAInsertProperties(activity, getAppid(getPluginName()), getInstSceneID(getPluginName()));
                insertProperties.setListener(mAdInstListener);
                //使用工厂方法获取NGASDK单例，加载插屏广告
                NGASDKFactory.getNGASDK().loadAd(insertProperties);
            }
        });
    }

    /**
     * Video counterpart of reloadInstAd with the same splash and listener checks, using the video
     * scene id.
     */
    public  void reloadVideoAd(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            public void run()
            {
                if(isVideoAdSplash()) {
                    GLog.Log("video Ad is SplashAd content ,skip");
                    return;
                }

                //创建视频广告入参对象
                if (mAdVideoListener == null)
                    return;

                NGAVideoProperties vidProperties =
                        new NGAVideoProperties(activity, getAppid(getPluginName()), getVideoSceneID(getPluginName()));

                vidProperties.setListener(mAdVideoListener);

                //使用工厂方法获取NGASDK单例，加载视频广告
                NGASDKFactory.getNGASDK().loadAd(vidProperties);
            }
        });
    }

    /**
     * Rebuilds the banner from scratch on the UI thread: tears down any attached container and
     * open controller, adds a new empty container to the window, then starts an asynchronous load
     * into it. showDefault decides whether the container is visible now and whether onReadyAd
     * shows the ad.
     */
    private void reloadBannerAdContent_Internal(final Activity activity,final boolean showDefault) {

        activity.runOnUiThread(new Runnable() {
            public void run()
            {
                GLog.Log("[GWADSDK_aligame]Loading banner....");

                // Stored before the load starts so onReadyAd sees the request that began it.
                bannershowDefault = showDefault;

                // Teardown mirrors hideBanner so a reload does not leave a second window view
                // behind.
                if (mWindowManager != null) {
                    mWindowManager.removeView(mBannerView);
                    mWindowManager = null;
                }

                if(mController != null){
                    mController.closeAd();
                    mController = null;
                }

                mBannerView = null;

                if (mAdBannerListener == null)
                    mAdBannerListener = createBannerListener();

                // Example: view_gravity Gravity.TOP gives TOP|CENTER; the default -1 or any other
                // value gives BOTTOM|CENTER.
                int gravityMode = (view_gravity == Gravity.TOP) ? Gravity.TOP : Gravity.BOTTOM;

                if (mBannerView != null) {
                    if (mBannerView.getParent() != null)
                        mWindowManager.removeView(mBannerView);
                }

                mBannerView = new RelativeLayout(activity);

                // WRAP_CONTENT lets the window size itself to the ad, and FLAG_NOT_FOCUSABLE keeps
                // key input going to the game's activity window.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = (gravityMode|Gravity.CENTER);
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                mWindowManager.addView(mBannerView, layoutParams);
                mBannerView.bringToFront();

                // The SDK renders the banner into mBannerView; load results come back to
                // mAdBannerListener.
                mProperties = new NGABannerProperties(
                        activity,
                        getAppid(getPluginName()),
                        getBannerSceneID(getPluginName()),
                        mBannerView);

                mProperties.setListener(mAdBannerListener);
                NGASDKFactory.getNGASDK().loadAd(mProperties);

                // A background load stays hidden so a preloaded banner does not appear until
                // showBanner.
                if(showDefault == false) {
                    mBannerView.setVisibility(View.GONE);
                }
                else{
                    mBannerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Entry point that must run before any other ad call; it returns early, leaving the plugin
     * inert, when no ad type has priority above 1.
     */
    public void initComponents(Activity activity) {
        currentActivity = activity;

        final String appid = getAppid(getPluginName());

        int instPrio = getPriority("inst");
        int videoPrio = getPriority("video");
        int bannerPrio = getPriority("banner");

        // Example: priorities 1, 1, 1 skip the plugin; insert 2 with the rest 1 continues.
        if((instPrio <= 1) && (videoPrio <= 1) && (bannerPrio <= 1)){
            GLog.Log("Skip GWADSDK_aligame : low priority");
            return;
        }

        mAdInstListener = createInstListener();
        mAdVideoListener = createVideoListener();

        GLog.Log("Current APPID : " + appid);
        GLog.Log("Current DebugMode : " + isTestMode);


        // Splash-mode types report available at once, because no SDK load will ever set their
        // flags.
        if(isInstAdSplash()){
            instAdAvaliable = true;
        }

        if(isVideoAdSplash()){
            videoAdAvaliable = true;
        }


        // Init settings: the plugin app id and the test-mode flag as it stands at this moment.
        final Map args = new HashMap();
        args.put("appId", appid);
        args.put("debugMode", isTestMode);

        activity.runOnUiThread(new Runnable() {
            public void run()
            {
                // Init completes asynchronously; only its success callback marks the plugin
                // initialized and triggers the first reloadAd. A failure is only logged, so
                // isInitialized stays false and the show, hide and reload methods keep returning
                // early.
                NGASDKFactory.getNGASDK().init(currentActivity, args, new NGASDK.InitCallback() {
                    @Override
                    public void success() {
                        GLog.Log("GWADSDK_aligame::initComponents - init success");
                        isInitialized = true;
                        reloadAd(currentActivity);
                    }

                    @Override
                    public void fail(Throwable throwable) {
                        GLog.Log("GWADSDK_aligame::initComponents - init fail");
                    }
                });

                // BIND_AUTO_CREATE starts the service if needed; the connection object is kept
                // because onActivityDestroy needs it to unbind.
                mSplashAdServiceConnection = new SplashAdServiceConnection();
                Intent ins = new Intent(currentActivity, SplashAdDataService.class);
                currentActivity.bindService(ins, mSplashAdServiceConnection, Context.BIND_AUTO_CREATE);

            }
        });

        return;
    }

    public boolean isInstAdAvaliable()
    {
        return instAdAvaliable;
    }


    public boolean isVideoAdAvaliable(){
        return videoAdAvaliable;
    }

    /**
     * Answers from configuration only: true whenever a banner scene id is set, whether or not a
     * banner has loaded.
     */
    public boolean isBannerAdAvaliable() {
        return !TextUtils.isEmpty(getBannerSceneID(getPluginName()));
    }

    //外部需要等待广告准备完毕，准备过程可以通过上述检查过程完成（插屏/banner准备是异步过程）
    //准备完毕之后调用此接口直接显示广告
    //showType参数主要用于广告回调割裂，inst参数请求的广告必须通过showInstAd来展示， 非inst广告请求的必须通过showVideoAd来展示
    public void showAd(Activity activity, String showType){
        // Calls made before SDK init succeeds are dropped without any listener callback; a
        // showType other than "inst" or "video" is also ignored.
        if(currentActivity == null || isInitialized == false)
            return;

        if(showType.equals("inst")){
            showInstAd(activity);
        }
        else
        if(showType.equals("video")){
            showVideoAd(activity);
        }
    }

    //banner显示位置
    //Gravity.TOP:顶部居中，其他值:底部居中
    public void setBannerLayoutGravity(int gravity){

        // Read only when the next banner is built, so a banner already on screen keeps its
        // position until reloaded.
        view_gravity = gravity;
    }

    //显示banner
    public void showBanner(final Activity activity){

        if(currentActivity == null || isInitialized == false)
            return;

        // Reuses a loaded banner when both its container and controller remain; otherwise a reload
        // with showDefault true makes the banner appear once onReadyAd fires.
        currentActivity.runOnUiThread(new Runnable() {
            public void run()
                    {
                        if( mBannerView != null && mController != null) {
                            GLog.Log("BannerView SetVisible");
                            mController.showAd();
                            mBannerView.setVisibility(View.VISIBLE);
                        }
                        else{
                            GLog.Log("BannerView Reload and show");
                            reloadBannerAdContent_Internal(activity , true);
                        }
                    }
        });
    }

    //隐藏banner
    public void hideBanner(Activity activity){
        // Removes the banner entirely rather than hiding it, so the next showBanner has to load a
        // new one.
        if(currentActivity == null || isInitialized == false)
            return;

        currentActivity.runOnUiThread(new Runnable() {
            public void run()
            {
                if (mWindowManager != null) {
                    mWindowManager.removeView(mBannerView);
                    mWindowManager = null;
                }

                if(mController != null){
                    mController.closeAd();
                    mController = null;
                }

                mBannerView = null;
            }
        });
    }

    /**
     * Reloads a hidden banner without the initialization check; currentActivity must already be
     * set by initComponents.
     */
    public void reloadBanner(final Activity activity) {
        currentActivity.runOnUiThread(new Runnable() {
            public void run()
            {
                reloadBannerAdContent_Internal(activity, false);
            }
        });
    }

    //显示插屏
    public void showInstAd(Activity activity){

        // No initialization check here, unlike showAd. Splash-mode inserts launch the splash
        // activity, whose result comes back through handleSplashAdMsg.
        activity.runOnUiThread(new Runnable() {
            public void run()
            {
                if(isInstAdSplash()){
                    CallSplashAdActivity(getAppid(getPluginName()), getInstSceneID(getPluginName()), SplashAdData.SPLASH_SLOT_TYPE_INST);
                    return;
                }

                // Not ready: the show listener gets an immediate failure and nothing is loaded; a
                // later load must succeed first.
                if(mInstController == null || isInstAdAvaliable() == false) {
                    if (videoListener != null) {
                        inInstAdShowing = false;
                        videoListener.onShowFailed("fail", "aligame inst ad not ready");
                    }
                }
                else {
                    // Set before showAd so an onErrorAd during this show is treated as a show
                    // failure.
                    inInstAdShowing = true;
                    mInstController.showAd();
                }

            }
        });
    }

    //用于生命周期通知
    public void onActivityDestroy(Activity activity){

        // Releases the video and insert controllers and the service binding, then removes the
        // banner; hideBanner acts only if SDK init succeeded.
        activity.runOnUiThread(new Runnable() {
            public void run()
            {
                if(mVideoController != null) {
                    mVideoController.destroyAd();
                }

                if(mInstController != null){
                    mInstController.cancelAd();
                }

                if(mSplashAdServiceConnection != null) {
                    // Unbinds from currentActivity, the context that bound the service, not from
                    // the activity passed in.
                    currentActivity.unbindService(mSplashAdServiceConnection);
                }

                hideBanner(currentActivity);
            }
        });
    }

    /**
     * Left empty: no state here depends on start, resume, pause or stop.
     */
    @Override
    public void onActivityStart(Activity activity){}

    @Override
    public void onActivityResume(Activity activity){}

    @Override
    public void onActivityPause(Activity activity){}

    @Override
    public void onActivityStop(Activity activity){}

    //获取插件名称， 例如 admob
    public String getPluginName() {
        return ADSRV_MARK;
    }

    //获取插件版本编码 , 例如：1.0.1.4
    public String getVersionCode() {
        return ADSRV_VERSION;
    }

    //优先级： 0：不加载  1：最低权重 ，数字见高 优先级见高
    public int getPriority(String adType){
        // Unknown ad types get 0, meaning not loaded; known types pass 1 as the fallback argument
        // of the configured-priority lookup.
        if(adType.equals("inst")) {
            return getInstAdPriority(getPluginName(), 1);
        }
        else
        if(adType.equals("video")) {
            return getVideoAdPriority(getPluginName(), 1);
        }
        else
        if(adType.equals("banner")){
            return getBannerAdPriority(getPluginName(),1);
        }
        else
        {
            return 0;
        }
    }

    //游戏平台打开测试模式
    public void enableTestMode()
    {
        isTestMode = true;
    }

    // 预加载广告
    public void preloadAd(final Activity activity, IGameworksADPreloadListener preloadListener){

        // The listener is stored even when the early return below skips loading.
        this.preloadListener = preloadListener;
        int instPrio = getPriority("inst");
        int videoPrio = getPriority("video");
        int bannerPrio = getPriority("banner");

        // Returns only when every type has priority 0, a looser test than initComponents, which
        // skips when all are at most 1.
        if((instPrio < 1) && (videoPrio < 1) && (bannerPrio < 1)){
            return;
        }

        reloadAd(activity);
    }

    // 重新加载广告
    public void reloadAd(final Activity activity){

        // Before init succeeds nothing loads here; the init success callback calls this method
        // itself, so those loads still happen then.
        if(currentActivity == null || isInitialized == false)
            return;

        // Each type loads only with priority above 1 and a configured scene id. The delays stagger
        // requests on the main looper: banner at 500 ms, insert at 1500 ms, video at 5000 ms after
        // this call.
        if(getPriority("banner") > 1 && !TextUtils.isEmpty(getBannerSceneID(getPluginName()))) {
            new Thread(new Runnable() {
                public void run() {
                    videohandler.postDelayed(new Runnable() {
                        public void run() {
                            reloadBannerAdContent_Internal(activity,false);
                        }
                    }, 500);
                }
            }).start();
        }

        if(getPriority("inst") > 1 && !TextUtils.isEmpty(getInstSceneID(getPluginName()))) {
            new Thread(new Runnable() {
                public void run() {
                    insthandler.postDelayed(new Runnable() {
                        public void run() {
                            reloadInstAd(activity);
                        }
                    }, 1500);
                }
            }).start();
        }

        if(getPriority("video") > 1 && !TextUtils.isEmpty(getVideoSceneID(getPluginName()))) {
            new Thread(new Runnable() {
                public void run() {
                    videohandler.postDelayed(new Runnable() {
                        public void run() {
                            reloadVideoAd(activity);
                        }
                    }, 5000);
                }
            }).start();
        }
    }

    //显示视频广告
    public void showVideoAd(Activity activity){

        // Video counterpart of showInstAd, also with no initialization check of its own.
        activity.runOnUiThread(new Runnable() {
            public void run() {

                if(isVideoAdSplash()){
                    CallSplashAdActivity(getAppid(getPluginName()), getVideoSceneID(getPluginName()), SplashAdData.SPLASH_SLOT_TYPE_VIDEO);
                    return;
                }
                if(mVideoController == null || isVideoAdAvaliable() == false) {
                    if (videoListener != null) {
                        inVideoAdShowing = false;
                        videoListener.onShowFailed("fail", "aligame video ad not ready");
                    }
                }
                else {
                    // Set before showAd so errors during playback go to onShowFailed instead of
                    // the load-error path.
                    inVideoAdShowing = true;
                    mVideoController.showAd();
                }
            }
        });
    }

    //设置banner回调，可以不设置
    public void setBannerListener(IGameworksADBannerListener listener){
        bannerListener = listener;
    }

    //设置视频广告监听器
    public void setAdListener(IGameworksADShowListener listener) {
        // This listener receives show, click, close and failure events for both insert and video
        // ads, including splash shows.
        videoListener = listener;
    }

    //设置视频回调式广告回调
    public void setAdRewardListener(IGameworksADRewardListener listener) {
        // Receives the reward for a shown insert ad and for a completed video.
        rewardListener = listener;
    }

    /**
     * Both handlers post to the main looper, so the delayed loads in reloadAd run on the UI
     * thread; the banner load also goes through videohandler.
     */
    private static Handler insthandler = new Handler(Looper.getMainLooper());
    private static Handler videohandler = new Handler(Looper.getMainLooper());

    /**
     * Binding callback for SplashAdDataService; as an inner class it writes this plugin's service
     * field directly.
     */
    public class SplashAdServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            GLog.Log("SplashAdServiceConnection->onServiceConnected");
            SplashAdDataService.LocalBinder binder = (SplashAdDataService.LocalBinder) service;
            mSplashAdDataService = binder.getService();
            // Registers this plugin with the connected service so splash results can reach
            // handleSplashAdMsg.
            mSplashAdDataService.bindMasterActivity(GWADSDK_aligame.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the reference cleared, later splash shows still start the activity but pass no
            // properties to the service.
            mSplashAdDataService = null;
        }
    }


    //splashSlotType: 9001 插屏, 9000 视频
    @Override
    public void handleSplashAdMsg(SplashAdData msg)
    {
        // Only the show-success, show-fail and network-error codes are handled; any other code
        // leaves both showing flags untouched and notifies nobody.
        if(msg.retCode == SplashAdData.RET_CODE_SHOW_SUCCESS) {
            // The slot type selects which showing flag to clear; an unknown type clears neither,
            // but the listener is still told.
            if(msg.splashSlotType == SplashAdData.SPLASH_SLOT_TYPE_INST)
                inInstAdShowing = false;
            else
            if(msg.splashSlotType == SplashAdData.SPLASH_SLOT_TYPE_VIDEO)
                inVideoAdShowing = false;

            // No reward callback is sent from here, even for a video splash.
            if (videoListener != null)
                videoListener.onShowSuccess("ok");
        }
        else
        if(msg.retCode == SplashAdData.RET_CODE_NETWORK_ERROR || msg.retCode == SplashAdData.RET_CODE_SHOW_FAIL){

            // Network errors and show failures are reported alike, with the same generic message.
            if(msg.splashSlotType == SplashAdData.SPLASH_SLOT_TYPE_INST)
                inInstAdShowing = false;
            else
            if(msg.splashSlotType == SplashAdData.SPLASH_SLOT_TYPE_VIDEO)
                inVideoAdShowing = false;

            if (videoListener != null)
                videoListener.onShowFailed("fail", "error");
        }
    }

    //req_type: 9001 插屏, 9000 视频
    private void CallSplashAdActivity(String app_id, String scene_id , int req_type) {

        // Marked showing before launch; handleSplashAdMsg clears the mark when the result arrives.
        if(req_type == SplashAdData.SPLASH_SLOT_TYPE_INST) {
            inInstAdShowing = true;
        }
        else
if(req_type == SplashAdData.SPLASH_SLOT_TYPE_VIDEO) {
        inVideoAdShowing = true;
        }

        // When the service is not yet bound the properties are not passed on, but the activity is
        // still started.
        if (mSplashAdDataService != null) {
            mSplashAdDataService.setSplashAdProperty(app_id, scene_id, req_type, SplashAdData.RET_CODE_IDLE);
        }

        // Started from currentActivity, not from the activity the show call received.
        Intent intent = new Intent(currentActivity, SplashAdContentActivity.class);
        currentActivity.startActivity(intent);
    }
}
