/*
 * Static logging wrappers that send each message both to the Android log and to standard output,
 * but only while isDebug() is true. isDebug() is looked up again on every call.
 */
package com.zenranex.official.sdk.utils;

import android.util.Log;

import com.zenranex.official.sdk.Locojoyplatform;

public class JoySdkLogger {
    private static final String TAG = "JoySdk";

    /**
     * Throws so the class is used only through its static methods.
     */
    private JoySdkLogger(){
        throw  new UnsupportedOperationException("cannot be instantiated");
    }

    public static Boolean isDebug() {
        Boolean isDebug = true;
        try {
         // Boolean.valueOf gives true only for the text "true" in any letter case, so an absent
         // "logger" entry gives false. A non-String value or a failed lookup throws, and logging
         // then falls back to enabled.
         isDebug =   Boolean.valueOf((String) Locojoyplatform.getInstance().getMapLJ().get("logger"));
        } catch (Exception e) {
            isDebug = true;
        }
        return isDebug;
    }

    /**
     * The untagged variants log under the fixed JoySdk tag.
     */
    public static void i(String text) {
        if (isDebug()) {
            Log.i(TAG, text);

            systemOut(text);
        }
    }

    public static void d(String text) {
        if (isDebug()) {
            Log.d(TAG, text);
            systemOut(text);
        }
    }

    public static void e(String text) {
        if (isDebug()) {
            Log.e(TAG, text);
            systemOut(text);
        }
    }
    public static void v(String text) {
        if (isDebug()) {
            Log.v(TAG, text);
            systemOut(text);
        }
    }

    /**
     * The tagged variants log at the level of their name, and every message is also printed to
     * stdout.
     */
    public static void i(String tag, String text) {
        if (isDebug()) {
            Log.i(tag, text);

            systemOut(text);
        }
    }

    public static void d(String tag, String text) {
        if (isDebug()) {
            Log.d(tag, text);
            systemOut(text);
        }
    }

    public static void e(String tag, String text) {
        if (isDebug()) {
            Log.e(tag, text);
            systemOut(text);
        }
    }
    public static void v(String tag, String text) {
        if (isDebug()) {
            Log.v(tag, text);
            systemOut(text);
        }
    }

    public static void systemOut(String text) {
        System.out.println(text);
    }
}
