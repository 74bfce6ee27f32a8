/*
 * Reads string settings from .properties files in the app's assets, and channel names from the
 * application's manifest meta-data. getConfigInfo loads each file once into a static cache. It
 * also stores the application context that the no-argument getChannelFromMeta uses, so that
 * overload needs at least one getConfigInfo call before it runs.
 */
package com.u8.control;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the SDK's config from the app's assets and its channels from the manifest's meta-data.
 */
public class MutilChannelPackageUtils {
    /**
     * The context of the first config read at start, for getChannelFromMeta().
     */
    private static Context appContext;

    private static final Map<String, Properties> configs = new HashMap<>();

    /**
     * Returns key of the properties file fileName in the assets (read once), or "" where it is
     * missing.
     */
    public static String getConfigInfo(Context context, String fileName, String key) {
        // Overwritten on every call, not only the first.
        appContext = context.getApplicationContext();
        Properties config = configs.get(fileName);
        if (config == null) {
            config = new Properties();
            try (InputStream in = context.getAssets().open(fileName)) {
                config.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A file that failed to open is cached empty, so its keys keep returning "" and the
            // file is never read again.
            configs.put(fileName, config);
        }
        return config.getProperty(key, "");
    }

    /**
     * The main channel.
     */
    public static String getChannelFromMeta() {
        return getMetaData(appContext, "YD_CHANNEL");
    }

    /**
     * The sub-channel.
     */
    public static String getChannelFromMeta(Context context) {
        return getMetaData(context, "YD_SUB_CHANNEL");
    }

    private static String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // With no meta-data at all the Bundle is null. A value declared as a number is not a
            // String in the Bundle, so it also reads as "".
            return metaData == null ? "" : metaData.getString(name, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
