/*
 * Supplies the device id, user agent, ROM string, app key and fixed channel id that the SDK's
 * requests carry.
 */
package com.fenrezo.adsdk.adlibrary.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device and host app values that every request to the hosts carries.
 */
public class SystemDevice {

    private static final String CHANNEL_ID = "sadsdk";

    public static String getDeviceId(Context context) {
        // This may be null where the platform gives no ANDROID_ID.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUA(Context context) {
        // The runtime's http.agent property is used when it is set; otherwise the agent is built
        // from the Android release.
        return System.getProperty("http.agent", "Android " + Build.VERSION.RELEASE);
    }

    public static String getRom() {
        return Build.DISPLAY;
    }

    public static String getAppkey(Context context) {
        // The host app's package name serves as its app key.
        return context.getPackageName();
    }

    public static String getChannelId() {
        return CHANNEL_ID;
    }
}
