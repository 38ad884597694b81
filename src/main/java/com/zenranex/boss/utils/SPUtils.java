/*
 * Reads and writes string values through Android SharedPreferences, opening the preferences on
 * each call instead of keeping them.
 */
package com.zenranex.boss.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings live in the private preferences file "zenranex_SDK_boss". A missing key reads as "".
 */
public class SPUtils {

    private static final String table = "zenranex_SDK_boss";

    public static String getString(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(table, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void saveString(Context ctx, String key, String value) {
        SharedPreferences sp = ctx.getSharedPreferences(table, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        // commit writes synchronously, so if it succeeds the value is persisted by the time
        // saveString returns. Its boolean result is not checked.
        edit.commit();
    }

}
