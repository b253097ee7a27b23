/*
 * Loads the ad settings and builds the plugin list by reflection from the comma-separated
 * "gwadbox.plugins" value. It then fans listener, banner and lifecycle calls out to every plugin.
 * Shows go through choosePlugin, which asks each plugin for its priority and readiness for the ad
 * type and picks one. All state is static and shared by the process. The other calls act only on
 * the plugins list, which starts empty, so initialize must come first.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;

import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.utils.GLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the ad plugins that the ad settings list and drives them: each ad is shown through the
 * plugin of highest priority that has one ready.
 */
public class GWADBox {
    private static final String PLUGINS_TAG = "gwadbox.plugins";

    /**
     * Filled only by initialize, in the order the class names are listed. That order settles ties
     * in choosePlugin, since only a strictly higher priority replaces the current pick.
     */
    private static final List<IGameworksADTemplate> plugins = new ArrayList<>();
    /**
     * Kept here as well as in the plugins so that showAd can report a failure itself when no
     * plugin takes the ad.
     */
    private static IGameworksADShowListener showListener;

    /**
     * One listener is shared by every plugin's preload, and it only logs. Readiness is therefore
     * learned later, by polling the isXxxAvaliable methods in choosePlugin.
     */
    private static final IGameworksADPreloadListener preloadListener = new IGameworksADPreloadListener() {
        @Override
        public void onPreloadFailed(String tag, String message) {
            GLog.LogWarning("[GWADBox] preload failed: " + tag + ", " + message);
        }

        @Override
        public void onInstADLoaded(String tag) {
            GLog.Log("[GWADBox] inst ad loaded: " + tag);
        }

        @Override
        public void onVideoADLoaded(String tag) {
            GLog.Log("[GWADBox] video ad loaded: " + tag);
        }
    };

    /**
     * Loads the ad settings, creates the plugins they list by class name, then initialises each
     * one and starts its preload.
     */
    public static void initialize(Activity activity) {
        GWADLocalData.GetInstance().loadConfig(activity);
        // Clearing first makes a second initialize rebuild the list instead of appending
        // duplicates.
        plugins.clear();
        // Example: "a.B, c.D,," splits into "a.B", " c.D", "" and "". Blanks are skipped and names
        // trimmed, so two plugins are made. An absent key gives "", which splits into one empty
        // entry, so no plugin is created.
        for (String className : GWADLocalData.GetInstance().readProperty(PLUGINS_TAG, "").split(",")) {
            if (className.trim().isEmpty()) {
                continue;
            }
            try {
                // Needs a public no-argument constructor. A class that is missing, cannot be built
                // or is not an IGameworksADTemplate is logged and skipped, so the other plugins
                // still load.
                plugins.add((IGameworksADTemplate) Class.forName(className.trim()).newInstance());
            } catch (Exception e) {
                GLog.LogWarning("[GWADBox] can't create ad plugin " + className + ": " + e);
            }
        }
        // Runs only after every plugin has been created; each plugin is initialised before its own
        // preload starts.
        for (IGameworksADTemplate plugin : plugins) {
            GLog.Log("[GWADBox] init " + plugin.getPluginName() + " " + plugin.getVersionCode());
            plugin.initComponents(activity);
            plugin.preloadAd(activity, preloadListener);
        }
    }

    /**
     * Reaches only plugins already in the list, so call it after initialize; plugins created by a
     * later initialize do not get the listener until it is set again.
     */
    public static void setAdListener(IGameworksADShowListener listener) {
        showListener = listener;
        for (IGameworksADTemplate plugin : plugins) {
            plugin.setAdListener(listener);
        }
    }

    /**
     * Not stored, unlike the show listener, so only plugins present at this call receive it.
     */
    public static void setBannerListener(IGameworksADBannerListener listener) {
        for (IGameworksADTemplate plugin : plugins) {
            plugin.setBannerListener(listener);
        }
    }

    public static void setBannerLayoutGravity(int gravity) {
        for (IGameworksADTemplate plugin : plugins) {
            plugin.setBannerLayoutGravity(gravity);
        }
    }

    public static void showInterstitialAd(Activity activity) {
        showAd(activity, "inst");
    }

    public static void showVideoAd(Activity activity) {
        showAd(activity, "video");
    }

    /**
     * Unlike inst and video, a missing banner is only logged, and no listener hears of it.
     */
    public static void showBannerAd(Activity activity) {
        IGameworksADTemplate plugin = choosePlugin("banner");
        if (plugin == null) {
            GLog.LogWarning("[GWADBox] no banner ad available");
            return;
        }
        plugin.showBanner(activity);
    }

    /**
     * Every plugin is told to hide, because which plugin showed the banner is not remembered.
     */
    public static void hideBannerAd(Activity activity) {
        for (IGameworksADTemplate plugin : plugins) {
            plugin.hideBanner(activity);
        }
    }

    public static void onStart(Activity activity) {
        for (IGameworksADTemplate plugin : plugins) {
            plugin.onActivityStart(activity);
        }
    }

    public static void onStop(Activity activity) {
        for (IGameworksADTemplate plugin : plugins) {
            plugin.onActivityStop(activity);
        }
    }

    public static void onPause(Activity activity) {
        for (IGameworksADTemplate plugin : plugins) {
            plugin.onActivityPause(activity);
        }
    }

    public static void onResume(Activity activity) {
        for (IGameworksADTemplate plugin : plugins) {
            plugin.onActivityResume(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        for (IGameworksADTemplate plugin : plugins) {
            plugin.onActivityDestroy(activity);
        }
    }

    /**
     * With no plugin ready, the show listener hears the failure.
     */
    private static void showAd(Activity activity, String adType) {
        // Here adType is "inst" or "video", passed through unchanged to the chosen plugin's
        // showAd.
        IGameworksADTemplate plugin = choosePlugin(adType);
        if (plugin != null) {
            plugin.showAd(activity, adType);
        } else if (showListener != null) {
            showListener.onShowFailed(adType, "no " + adType + " ad available");
        }
    }

    /**
     * The plugin of highest priority above 0 that reports this ad type available, or null.
     */
    private static IGameworksADTemplate choosePlugin(String adType) {
        // Example: A has priority 2 and is ready, B has 5 and is not ready, C and D have 5 and are
        // ready. B fails readiness, C beats 2, and D only ties, so C is chosen. A plugin with
        // priority 0 or below is never chosen, even when ready.
        IGameworksADTemplate chosen = null;
        for (IGameworksADTemplate plugin : plugins) {
            int priority = plugin.getPriority(adType);
            // Priority is tested before availability, so plugins that have the type off are never
            // asked whether they are ready.
            if (priority > 0 && isAvailable(plugin, adType)
                    && (chosen == null || priority > chosen.getPriority(adType))) {
                chosen = plugin;
            }
        }
        return chosen;
    }

    /**
     * Any type other than "inst" or "video" is treated as banner.
     */
    private static boolean isAvailable(IGameworksADTemplate plugin, String adType) {
        if (adType.equals("inst")) {
            return plugin.isInstAdAvaliable();
        }
        if (adType.equals("video")) {
            return plugin.isVideoAdAvaliable();
        }
        return plugin.isBannerAdAvaliable();
    }
}
