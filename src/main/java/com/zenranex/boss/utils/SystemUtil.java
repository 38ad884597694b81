/*
 * Static getters for device details. Brand, model and OS release come straight from Build, while
 * screen size, network type and SIM operator are read through the given Activity's resources and
 * system services.
 */
package com.zenranex.boss.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device details for the boss init event (101).
 */
public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Screen size in pixels as "width*height", e.g. "1080*1920".
     */
    public static String getDisplay(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * The active network's type name ("WIFI", "MOBILE", ...), or "NONE" with no connection.
     */
    public static String getNetworkState(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager is handled the same way as having no active network, so it
        // also leads to "NONE".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected also yields "NONE".
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }

    public static String getSimOperatorName(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns an empty string rather than null when the telephony service is unavailable;
        // otherwise returns whatever the manager reports.
        return tm == null ? "" : tm.getSimOperatorName();
    }
}
