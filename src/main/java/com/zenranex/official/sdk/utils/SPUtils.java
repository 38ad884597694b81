/*
 * Static helpers store strings, ints, longs and string sets in a private SharedPreferences file
 * named "user", and keep a device identifier in a separate file named by DEFAULT_NAME. Each write
 * opens the file, puts one key and commits before returning, so a later read sees the new value.
 * Missing keys read back as a fixed default rather than null.
 */
package com.zenranex.official.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SPUtils {

    /**
     * This file is kept apart from "user", so clear() wipes user data but leaves the stored device
     * identifier in place.
     */
    private static final String DEFAULT_NAME = "system_device_id";

    /**
     * The Context and Activity overloads share one path through saveString and getString, so a
     * value written through either one can be read through the other.
     */
    public static void saveUserString(Context context, String key, String values) {
        saveString(context, "user", key, values);
    }

    public static String getUserString(Activity context, String key) {
        return getString(context, "user", key);
    }

    public static void saveUserString(Activity context, String key, String values) {
        saveString(context, "user", key, values);
    }

    public static String getUserString(Context context, String key) {
        return getString(context, "user", key);
    }

    private static void saveString(Context context, String fileName, String key, String values) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, values);
        // commit() writes synchronously on the calling thread, and its boolean result is
        // discarded.
        editor.commit();
    }

    private static String getString(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // An absent key and a stored empty string both come back as "", so callers cannot tell
        // them apart.
        return sp.getString(key, "");
    }


    /**
     * 保存int数据
     * @param context
     * @param key
     * @param value
     */
    public static void saveInt(Activity context, String key, int value){
        SharedPreferences sp = context.getSharedPreferences("user",context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Activity context, String key){
        SharedPreferences sp = context.getSharedPreferences("user",context.MODE_PRIVATE);
        // Returns 0 when the key was never saved, so a stored 0 looks the same as no entry.
        return sp.getInt(key, 0);
    }

    /**
     * 保存long数据
     * @param context
     * @param key
     * @param value
     */
    public static void saveLong(Activity context, String key, long value){
        SharedPreferences sp = context.getSharedPreferences("user",context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(Activity context, String key){
        SharedPreferences sp = context.getSharedPreferences("user",context.MODE_PRIVATE);
        return sp.getLong(key, 0L);
    }

    public static void clear(Activity context){
        SharedPreferences sp = context.getSharedPreferences("user",context.MODE_PRIVATE);
        // Removes every key in "user", including those saved by saveStringSet, and leaves the
        // DEFAULT_NAME file untouched.
        sp.edit().clear().commit();
    }

    /**
     * 读取广告标识符
     */
    public static String getDeviceId(Activity context){
        // Returns "" until setDeviceId has stored a value.
        return context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE).getString("ad_dervice_id", "");
    }

    public static void setDeviceId(Activity context, String value) {
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ad_dervice_id", value);
        editor.commit();
    }

    /**
     * 保存Set
     * @param context
     * @param key
     * @param values
     */
    public static void saveStringSet(Context context,String key, Set<String> values){
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(key, values);
        editor.commit();
    }

    public Set<String> getStringSet(Context context,String key){
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // An absent key yields a new empty HashSet, never null.
        return sp.getStringSet(key, new HashSet<String>());
    }
}
