/*
 * Reads and writes the SDK's string and boolean values in one private SharedPreferences file,
 * which is looked up again on each call.
 */
package com.fenrezo.adsdk.adlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own values, in one SharedPreferences file.
 */
public class SharePreferenceUtils {

    private static final String SP_NAME = "sadsdk";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getSpValueAsString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void updateSpValueAsString(Context context, String key, String value) {
        // apply() makes the new value readable at once and writes it to disk in the background.
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getSpValueAsBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }
}
