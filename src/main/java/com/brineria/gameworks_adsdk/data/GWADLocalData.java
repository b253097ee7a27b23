/*
 * Holds the ad settings as one lazily created, process-wide map of text values. loadConfig fills
 * the map from the asset, and readProperty looks a key up, falling back to the caller's default.
 */
package com.brineria.gameworks_adsdk.data;

import android.content.Context;

import com.brineria.gameworks_adsdk.utils.FrameworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad settings, read from assets/GWADConf.json; keys are "<plugin>.<name>".
 */
public class GWADLocalData {
    private static final String CONFIG_NAME = "GWADConf.json";
    private static GWADLocalData instance;

    /**
     * Starts empty, so reads made before loadConfig give each caller's default. loadConfig
     * replaces the whole map rather than merging into it.
     */
    private Map<String, String> properties = new HashMap<>();

    public static GWADLocalData GetInstance() {
        if (instance == null) {
            instance = new GWADLocalData();
        }
        return instance;
    }

    public void loadConfig(Context context) {
        // A missing asset or text that is not a JSON object yields an empty map, so every later
        // read returns its default.
        properties = FrameworkUtils.JsonMapConverter(FrameworkUtils.ReadTextFileFromAssets(context, CONFIG_NAME));
    }

    public String readProperty(String key, String defaultValue) {
        String value = properties.get(key);
        return value == null ? defaultValue : value;
    }
}
