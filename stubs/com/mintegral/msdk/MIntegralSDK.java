// Stand-in for the Mintegral ad SDK: init succeeds when the configuration holds an app id and key;
// the video handlers load only after it.
package com.mintegral.msdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    private static final String APP_ID = "appId";
    private static final String APP_KEY = "appKey";

    static boolean initialized = false;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(APP_ID, appId);
        map.put(APP_KEY, appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        initialized = !TextUtils.isEmpty(configuration.get(APP_ID)) && !TextUtils.isEmpty(configuration.get(APP_KEY));
    }
}
