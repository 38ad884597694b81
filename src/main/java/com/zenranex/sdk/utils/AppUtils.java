package com.zenranex.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * The app's versionName, or "" when the package can't be read.
     */
    public static String getVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The device id LJSDK.init stored under "android_device".
     */
    public static String getDeviceId(Activity activity) {
        return SPUtils.getUserString(activity, "android_device");
    }
}
