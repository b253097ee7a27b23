package com.brineria.gameworks_adsdk.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Text, asset and JSON helpers shared by the ad framework and the game's extensions.
 */
public class FrameworkUtils {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String StreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        try {
            // read returns -1 only at the end of the stream, and any pass may fill less than the
            // buffer, so only count bytes are copied.
            while ((count = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            // Closed even when a read throws.
            inputStream.close();
        }
        // Decoded once at the end, so a multi-byte character split across two reads stays whole.
        return out.toString("UTF-8");
    }

    /**
     * Returns the text of an asset file, or null when it cannot be read.
     */
    public static String ReadTextFileFromAssets(Context context, String fileName) {
        try {
            return StreamToString(context.getAssets().open(fileName));
        } catch (IOException e) {
            GLog.LogWarning("Can't read asset " + fileName + ": " + e.getMessage());
            // Null rather than "", so JsonMapConverter can return an empty map for a missing file.
            return null;
        }
    }

    /**
     * Returns the top-level keys of a JSON object with their values as text; empty when the text
     * is null or not a JSON object.
     */
    public static Map<String, String> JsonMapConverter(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString turns non-string values into text, so a number 5 is stored as "5".
                map.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            // Bad JSON is logged, and the map is returned with whatever keys were read before the
            // error.
            GLog.LogWarning("Can't parse JSON: " + e.getMessage());
        }
        return map;
    }
}
