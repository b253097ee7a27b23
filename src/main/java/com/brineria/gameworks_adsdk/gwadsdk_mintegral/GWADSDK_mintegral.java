/*
 * Adapts the Mintegral SDK to the Gameworks ad plugin contract, serving interstitial and rewarded
 * video ads; every banner method is a no-op. initComponents must run first: it reads the app id
 * and key, checks the configured priorities and initializes the SDK. Only after that do preloadAd
 * and reloadAd build the SDK handlers and schedule loads on the main looper. SDK callbacks update
 * the availability flags, forward events to the preload, show and reward listeners, and reload
 * after each close or failed load while a shared retry counter lasts. showAd sends each request by
 * type string onto the UI thread.
 */
package com.brineria.gameworks_adsdk.gwadsdk_mintegral;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdkcore.BaseGameworksAdTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.gameworks_adsdk.utils.GLog;

public class GWADSDK_mintegral extends BaseGameworksAdTemplate implements IGameworksADTemplate {

    /**
     * Set only at the end of a successful initComponents; preload_Internal and reloadAd return
     * early while it is false, so nothing loads before init.
     */
    private boolean isSDKInitialized = false;
    private static final String APPKEY_TAG = "mintegral.appkey";
    private static final String INSTIMAGESCREEN_TAG = "mintegral.is_inst_ad_static_img";
    /**
     * Read only inside initComponents, so enableTestMode has effect only if it is called before
     * initComponents.
     */
    private boolean isTestMode = false;
    /**
     * True after an interstitial load succeeds, false after a failed load or a close;
     * isInstAdAvaliable returns it as is.
     */
    private boolean instAdAvaliable = false;
    /**
     * Consulted only when no reward handler exists yet, because isVideoAdAvaliable otherwise asks
     * the handler's isReady.
     */
    private boolean videoAdAvaliable = false;
    private boolean bannerAdAvaliable = false;

    private IGameworksADPreloadListener preloadListener;
    private IGameworksADShowListener videoListener;
    private IGameworksADRewardListener rewardListener;
    private IGameworksADBannerListener bannerListener;

    /**
     * Both handlers are bound to the main looper, so runnables posted from the short-lived threads
     * in reloadAd run on the UI thread; being static, they are shared by every instance.
     */
    private static Handler instLoophandler = new Handler(Looper.getMainLooper());
    private static Handler videoLoophandler = new Handler(Looper.getMainLooper());

    /**
     * Created in preload_Internal, or lazily by reloadInstAd; a later preload replaces it with a
     * fresh instance.
     */
    private MTGInterstitialVideoHandler mMtgInterstitalVideoHandler;
    private InterstitialVideoListener mAdInstListener;

    /**
     * Both SDK listeners are built once in preload_Internal and reused whenever a handler is
     * recreated.
     */
    private RewardVideoListener mAdVideoListener;
    private MTGRewardVideoHandler mMTGRewardVideoHandler;

    /**
     * Set by initComponents and used as the context for every SDK handler; reloadAd returns when
     * it is null.
     */
    Activity currentActivity;

    // remaining automatic reload attempts after a failed load
    int retryTimes = 6;

    public final static String ADSRV_MARK = "mintegral";
    public final static String ADSRV_VERSION = "9.0.1";

    @Override
    public String getPluginName() {
        return ADSRV_MARK;
    }

    @Override
    public String getVersionCode() {
        return ADSRV_VERSION;
    }

    /**
     * Stops early without marking the SDK initialized if the app id or key is empty, or if no ad
     * type has priority above 1.
     */
    @Override
    public void initComponents(Activity currentActivity) {
        this.currentActivity = currentActivity;
        String mintegralAppid = getAppid(getPluginName());
        String mintegralAppKey = getAppKey();
        if (TextUtils.isEmpty(mintegralAppid) || TextUtils.isEmpty(mintegralAppKey)) {
            GLog.Log("Skip GWADSDK_mintegral : no config appkey");
            return;
        }
        // A value of 1 counts as too low here, so inst 1, video 1 and banner 1 skips init, while
        // inst 1 with video 2 proceeds.
        if (getPriority("inst") <= 1 && getPriority("video") <= 1 && getPriority("banner") <= 1) {
            GLog.Log("Skip GWADSDK_mintegral : low priority");
            return;
        }

        GLog.Log("GWADSDK_mintegral Current APPID : " + mintegralAppid);
        GLog.Log("GWADSDK_mintegral Current DebugMode : " + isTestMode);

        if (isTestMode) {
            MIntegralConstans.DEBUG = true;
        }
        MIntegralSDK mIntegralSDK = MIntegralSDKFactory.getMIntegralSDK();
        // The SDK is initialized with the application context rather than the activity, and is
        // keyed by the configured id and key.
        mIntegralSDK.init(mIntegralSDK.getMTGConfigurationMap(mintegralAppid, mintegralAppKey),
                this.currentActivity.getApplication());
        isSDKInitialized = true;
    }

    @Override
    public boolean isBannerAdAvaliable() {
        // Banners are not supported by this plugin, so this always reports none and the banner
        // methods below do nothing.
        return false;
    }

    @Override
    public void reloadBanner(Activity activity) {

    }

    @Override
    public void showBanner(Activity activity) {

    }

    @Override
    public void hideBanner(Activity activity) {

    }

    @Override
    public void setBannerLayoutGravity(int gravity) {

    }

    @Override
    public void setBannerListener(IGameworksADBannerListener bannerListener) {

    }

    private InterstitialVideoListener createInstListener() {
        return new InterstitialVideoListener() {
            @Override
            public void onAdShow() {


            }

            @Override
            public void onAdClose(boolean isCompleteView) {
                instAdAvaliable = false;
                // The retry budget is reset on each close, and one attempt is spent at once on
                // fetching the next interstitial. For example, the count is 5 after this reload.
                retryTimes = 6;
                if (retryTimes > 0) {
                    retryTimes--;
                    reloadInstAd();
                }
            }

            @Override
            public void onShowFail(String message) {

            }

            @Override
            public void onVideoAdClicked(String unitId) {

            }

            @Override
            public void onVideoLoadSuccess(String unitId) {
                // Interstitial success is reported through the same onVideoADLoaded callback as
                // rewarded video, tagged only with the plugin mark.
                instAdAvaliable = true;
                GLog.LogWarning(String.format("GWADSDK_mintegral::preloadAd: onInterstitialVideoLoadSuccess %s", "inst"));
                if (preloadListener != null) {
                    preloadListener.onVideoADLoaded(ADSRV_MARK);
                }
            }

            @Override
            public void onVideoLoadFail(String message) {
                instAdAvaliable = false;
                GLog.LogWarning(String.format("GWADSDK_mintegral::preloadAd: onInterstitialVideoLoadFail %s", "inst"));
                if (preloadListener != null) {
                    preloadListener.onPreloadFailed(ADSRV_MARK, message);
                }

                // Retries run at once, with no delay, and draw on the counter shared with rewarded
                // video. Starting from 5, at most five more failed loads trigger a reload, and
                // then reloading stops until the next close resets the count.
                if (retryTimes > 0) {
                    retryTimes--;
                    reloadInstAd();
                }
            }
        };
    }

    private RewardVideoListener createVideoListener() {
        return new RewardVideoListener() {
            @Override
            public void onAdShow() {
                GLog.LogWarning(String.format("GWADSDK_mintegral::onAdShow "));

            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                GLog.LogWarning(String.format("GWADSDK_mintegral::onAdClose %s", rewardName));
                // As with interstitials, closing resets the shared budget and immediately spends
                // one attempt reloading the rewarded ad.
                retryTimes = 6;
                if (isCompleteView && rewardListener != null) {
                    // The reward listener is notified only when the video was watched to the end,
                    // and it receives the reward name from the close callback.
                    rewardListener.onADRewardSuccess(rewardName);
                }
                if (videoListener != null) {
                    // The show listener always receives "true", whether or not the video was
                    // completed.
                    videoListener.onADClose("true");
                }
                if (retryTimes > 0) {
                    retryTimes--;
                    reloadRewardAd();
                }
            }

            @Override
            public void onShowFail(String message) {
                GLog.LogWarning(String.format("GWADSDK_mintegral::onShowFail %s", message));

            }

            @Override
            public void onVideoAdClicked(String unitId) {
                // Only rewarded video clicks reach the show listener; the interstitial click
                // callback is empty.
                if (videoListener != null) {
                    videoListener.onADClick(ADSRV_MARK);
                }
            }

            @Override
            public void onVideoLoadSuccess(String unitId) {
                videoAdAvaliable = true;
                GLog.LogWarning(String.format("GWADSDK_mintegral::preloadAd: onRewardedVideoAdLoaded %s", "video"));

                if (preloadListener != null) {
                    preloadListener.onVideoADLoaded(ADSRV_MARK);
                }
            }

            @Override
            public void onVideoLoadFail(String message) {
                videoAdAvaliable = false;
                if (preloadListener != null) {
                    preloadListener.onPreloadFailed(ADSRV_MARK, message);
                }
                GLog.LogWarning(String.format("GWADSDK_mintegral::preloadAd: onVideoLoadFail %s", message));

                if (retryTimes > 0) {
                    retryTimes--;
                    reloadRewardAd();
                }
            }
        };
    }

    private String getAppKey() {
        // A missing property yields null, which initComponents treats the same as an empty key and
        // so skips init.
        return GWADLocalData.GetInstance().readProperty(APPKEY_TAG, null);
    }

    @Override
    public boolean isInstAdAvaliable() {
        return instAdAvaliable;
    }

    @Override
    public boolean isVideoAdAvaliable() {
        if (mMTGRewardVideoHandler != null) {
            // Once a handler exists, readiness comes from the SDK rather than from the flag
            // maintained in the callbacks.
            return mMTGRewardVideoHandler.isReady();
        }
        return videoAdAvaliable;
    }

    @Override
    public int getPriority(String adType) {
        if (adType.equals("inst")) {
            return getInstAdPriority(getPluginName(), 1);
        } else if (adType.equals("video")) {
            return getVideoAdPriority(getPluginName(), 1);
        } else if (adType.equals("banner")) {
            return getBannerAdPriority(getPluginName(), 1);
        }

        // Unknown ad types get 0, which every priority check in this class treats as disabled.
        return 0;
    }

    @Override
    public void enableTestMode() {
        isTestMode = true;
    }

    @Override
    public void preloadAd(final Activity activity, IGameworksADPreloadListener listener) {
        preloadListener = listener;
        // Handler construction and loading are moved onto the UI thread; the listener is stored
        // here too, so callbacks already see it before the runnable executes.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                preload_Internal(activity, listener);
            }
        });
    }

    private void preload_Internal(Activity activity, IGameworksADPreloadListener listener) {
        preloadListener = listener;

        // Returns when both inst and video priority are below 1, or when init did not complete.
        if (getPriority("inst") < 1 && getPriority("video") < 1) {
            return;
        }
        if (!isSDKInitialized) {
            return;
        }
        if (mAdInstListener == null) {
            mAdInstListener = createInstListener();
        }
        if (mAdVideoListener == null) {
            mAdVideoListener = createVideoListener();
        }
        // Each call builds a new interstitial handler if a scene id is configured, replacing any
        // earlier one along with its loaded ad.
        if (getPriority("inst") >= 1 && isSDKInitialized
                && !TextUtils.isEmpty(getInstSceneID(getPluginName()))) {
            mMtgInterstitalVideoHandler = new MTGInterstitialVideoHandler(currentActivity,
                    getInstSceneID(getPluginName()));
            mMtgInterstitalVideoHandler.setRewardVideoListener(mAdInstListener);
        }
        //get对应的视频广告的广告位 ID，根据广告位 ID 初始化实例
        if (getPriority("video") >= 1 && isSDKInitialized
                && !TextUtils.isEmpty(getVideoSceneID(getPluginName()))) {
            //激励视频AdId
            mMTGRewardVideoHandler = new MTGRewardVideoHandler(currentActivity,
                    getVideoSceneID(getPluginName()));

            //设置监听器
            mMTGRewardVideoHandler.setRewardVideoListener(mAdVideoListener);
        }
        // Loads are not started directly but scheduled through reloadAd's delayed posts.
        reloadAd(activity);
    }

    @Override
    public void reloadAd(Activity activity) {
        if (currentActivity == null) {
            return;
        }
        if (!isSDKInitialized) {
            return;
        }
        // An ad type is loaded only if its priority is positive and its scene id is set.
        if (getPriority("inst") > 0 && !TextUtils.isEmpty(getInstSceneID(getPluginName()))
                && isSDKInitialized) {
            // The thread only posts to the main-looper handler. The interstitial load then runs on
            // the UI thread after 500 ms, and rewarded video after 1500 ms, so the two loads are
            // staggered.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    instLoophandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadInstAd();
                        }
                    }, 500);

                }
            }).start();
        }
        if (getPriority("video") > 0 && !TextUtils.isEmpty(getVideoSceneID(getPluginName()))
                && isSDKInitialized) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    videoLoophandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadRewardAd();
                        }
                    }, 1500);
                }
            }).start();
        }
    }

    /**
     * Used by the initial schedule and by callback retries; it rebuilds the handler from
     * currentActivity if none exists, then asks the SDK to load.
     */
    void reloadInstAd() {
        //重复load
        if (mMtgInterstitalVideoHandler == null) {
            mMtgInterstitalVideoHandler = new MTGInterstitialVideoHandler(currentActivity,
                    getInstSceneID(getPluginName()));
            mMtgInterstitalVideoHandler.setRewardVideoListener(mAdInstListener);
        }
        mMtgInterstitalVideoHandler.load();
    }

    /**
     * Same pattern as reloadInstAd for the rewarded handler, attaching the rewarded listener
     * before loading.
     */
    void reloadRewardAd() {
        //重复load
        if (mMTGRewardVideoHandler == null) {
            mMTGRewardVideoHandler = new MTGRewardVideoHandler(currentActivity,
                    getVideoSceneID(getPluginName()));
            mMTGRewardVideoHandler.setRewardVideoListener(mAdVideoListener);
        }
        mMTGRewardVideoHandler.load();
    }

    @Override
    public void showAd(Activity activity, String adType) {
        // Any type other than "inst" or "video" is ignored silently.
        if (adType.equals("inst")) {
            showInstAd(activity);
        } else if (adType.equals("video")) {
            showVideoAd(activity);
        }
    }

    @Override
    public void showInstAd(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Show is requested without checking availability; with no handler, nothing
                // happens and no listener is told.
                if (mMtgInterstitalVideoHandler != null) {
                    mMtgInterstitalVideoHandler.show();
                }
            }
        });
    }

    @Override
    public void showVideoAd(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mMTGRewardVideoHandler != null) {
                    mMTGRewardVideoHandler.show("1");
                }
            }
        });
    }

    @Override
    public void setAdListener(IGameworksADShowListener listener) {
        // This listener is called only from the rewarded video callbacks, for clicks and closes.
        videoListener = listener;
    }

    @Override
    public void setAdRewardListener(IGameworksADRewardListener listener) {
        rewardListener = listener;
    }

    /**
     * Lifecycle hooks are empty; the SDK is given no pause or resume signals.
     */
    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityStart(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }
}
