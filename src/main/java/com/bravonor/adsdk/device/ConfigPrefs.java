/*
 * Static helpers over one private SharedPreferences file. Each call looks the file up again, so
 * this class keeps no state of its own.
 */
package com.bravonor.adsdk.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, kept in one SharedPreferences file; a missing value reads as 0 or null.
 */
public class ConfigPrefs {
    private static final String FILE_NAME = "adsdk_config";
    /** The app id that SdkInitializer.init keeps for the requests. */
    public static final String APP_ID_KEY = "appId";

    /**
     * Going through the application context means every caller, whether an activity or a service,
     * reaches the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static long readLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static int readInt(Context context, String key) {
        // The loaders' hidden keys may name a value kept as text: it reads as missing.
        try {
            return prefs(context).getInt(key, 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    public static String readString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void writeString(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right afterward already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }
}
