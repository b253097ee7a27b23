/*
 * Gives ad plugins their own settings by joining the plugin name and a setting name into one key
 * of the shared ad settings. App and scene IDs come back as text, empty when missing. Priorities
 * are parsed as integers, with the caller's fallback.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import com.brineria.gameworks_adsdk.data.GWADLocalData;

/**
 * A plugin's settings, read from GWADLocalData under "<plugin>.<name>" keys.
 */
public abstract class BaseGameworksAdTemplate {

    protected String getAppid(String pluginName) {
        return readSetting(pluginName, "appid");
    }

    protected String getInstSceneID(String pluginName) {
        return readSetting(pluginName, "inst_scene_id");
    }

    protected String getVideoSceneID(String pluginName) {
        return readSetting(pluginName, "video_scene_id");
    }

    protected String getBannerSceneID(String pluginName) {
        return readSetting(pluginName, "banner_scene_id");
    }

    protected int getInstAdPriority(String pluginName, int defaultPriority) {
        return readPriority(pluginName, "inst_ad_priority", defaultPriority);
    }

    protected int getVideoAdPriority(String pluginName, int defaultPriority) {
        return readPriority(pluginName, "video_ad_priority", defaultPriority);
    }

    protected int getBannerAdPriority(String pluginName, int defaultPriority) {
        return readPriority(pluginName, "banner_ad_priority", defaultPriority);
    }

    /**
     * Example: pluginName "p" and name "appid" look up "p.appid". A missing key yields "" and
     * never null, so callers can test for emptiness instead of null.
     */
    private static String readSetting(String pluginName, String name) {
        return GWADLocalData.GetInstance().readProperty(pluginName + "." + name, "");
    }

    /**
     * An absent priority, or one that is not a number, gives the default.
     */
    private static int readPriority(String pluginName, String name, int defaultPriority) {
        // The settings loader stores a JSON number 3 as the text "3", so it parses here, and trim
        // also accepts " 3 ". An empty value or "high" throws NumberFormatException and falls to
        // the default.
        try {
            return Integer.parseInt(readSetting(pluginName, name).trim());
        } catch (NumberFormatException e) {
            return defaultPriority;
        }
    }
}
