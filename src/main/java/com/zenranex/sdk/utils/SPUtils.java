package com.zenranex.sdk.utils;

import android.content.Context;

import com.zenranex.sdk.LJSDK;

/**
 * The SDK's strings, kept in the same "user" preferences file as the platform's
 * (com.zenranex.official.sdk.utils.SPUtils, whose saveLong/getLong this class shares). A missing key
 * reads as "".
 */
public class SPUtils extends com.zenranex.official.sdk.utils.SPUtils {

    public static String getString(String key) {
        return getUserString(LJSDK.getInstance().getApplicationContext(), key);
    }

    public static void saveString(String key, String value) {
        saveString(LJSDK.getInstance().getApplicationContext(), key, value);
    }

    public static void saveString(Context context, String key, String value) {
        saveUserString(context, key, value);
    }
}
