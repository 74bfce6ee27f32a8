/*
 * Wraps the private SharedPreferences file yd_sdk in static typed getters and setters, plus a
 * helper that merges into JSON objects stored as strings.
 */
package com.u8.control;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's preferences. initPreferenceUtils must run before any get or set.
 */
public class PreferenceUtils {
    private static SharedPreferences preferences;

    public static void initPreferenceUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("yd_sdk", Context.MODE_PRIVATE);
    }

    public static boolean getPrefBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void setPrefBoolean(String key, boolean value) {
        // apply() changes the in-memory values at once and writes to disk later, so a get right
        // after a set already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public static int getPrefInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void setPrefInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static String getPrefString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void setPrefString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Puts subKey into the JSON object stored under key, keeping the object's other entries.
     */
    public static void setPrefJsonNoWriteOver(String key, String subKey, JSONObject value) {
        try {
            // Reads, changes and writes back the whole text. A stored {"1":...} plus subKey 2
            // keeps both entries, and a repeated subKey is replaced. Stored text that is not a
            // JSON object throws JSONException, which is logged, and nothing is written.
            setPrefString(key, new JSONObject(getPrefString(key, "{}")).put(subKey, value).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
