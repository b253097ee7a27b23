/*
 * Thin static wrappers. Asset reads go to the ad framework's FrameworkUtils, JSON parsing to one
 * shared Gson instance, and the device figure to GWCoreUtils' CRC, given as decimal text.
 */
package com.brineria.gameworks_payment_java.utility;

import android.content.Context;

import com.brineria.gameworks_adsdk.utils.FrameworkUtils;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;
import com.google.gson.Gson;

/**
 * Asset, JSON and device helpers of the payment framework.
 */
public class Utility {
    private static final Gson gson = new Gson();

    public static String ReadTextFileFromAssets(Context context, String fileName) {
        return FrameworkUtils.ReadTextFileFromAssets(context, fileName);
    }

    public static <T> T JsonDeserialize(String json, Class<T> type) {
        // Gson returns null for null or empty input, and throws JsonSyntaxException for malformed
        // JSON.
        return gson.fromJson(json, type);
    }

    public static String GetFakeDeviceCRC() {
        // The CRC is an unsigned 32-bit value held in a long, so the text is never negative; for
        // example, 305419896 becomes "305419896".
        return String.valueOf(GWCoreUtils.getDeviceCRC());
    }
}
