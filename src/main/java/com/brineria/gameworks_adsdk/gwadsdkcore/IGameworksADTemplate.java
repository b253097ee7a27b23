package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;

/**
 * The contract of an ad plugin that GWADBox creates and drives; ad types are "inst", "video" and
 * "banner".
 */
public interface IGameworksADTemplate {
    String getPluginName();

    String getVersionCode();

    /**
     * GWADBox.initialize calls initComponents and then preloadAd, once per plugin on each call.
     */
    void initComponents(Activity activity);

    void preloadAd(Activity activity, IGameworksADPreloadListener preloadListener);

    void reloadAd(Activity activity);

    /**
     * Checked on every show request to choose a plugin.
     */
    boolean isInstAdAvaliable();

    boolean isVideoAdAvaliable();

    boolean isBannerAdAvaliable();

    /**
     * 0 means the ad type is off; a higher number wins.
     */
    int getPriority(String adType);

    void enableTestMode();

    /**
     * GWADBox passes only "inst" or "video" here; banners go through showBanner.
     */
    void showAd(Activity activity, String showType);

    void showInstAd(Activity activity);

    void showVideoAd(Activity activity);

    void reloadBanner(Activity activity);

    void showBanner(Activity activity);

    void hideBanner(Activity activity);

    void setBannerLayoutGravity(int gravity);

    void setBannerListener(IGameworksADBannerListener listener);

    void setAdListener(IGameworksADShowListener listener);

    void setAdRewardListener(IGameworksADRewardListener listener);

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);
}
