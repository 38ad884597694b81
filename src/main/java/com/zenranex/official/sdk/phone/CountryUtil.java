package com.zenranex.official.sdk.phone;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国家和区号工具类
 */
public class CountryUtil {
    private static final String TAG = Country.class.getSimpleName();
    //是否中国的国家和地区
    static boolean inChina;
    /**
     * Caches of getAll and of getAllCountry, each set only once its whole list is read, so a
     * failed read is tried again on the next call. destroy() clears both.
     */
    private static ArrayList<Country> countries;
    private static ArrayList<Country> sortedCountries;

    /**
     * 获取当前设备所在国家或地区语言的国家区号列表
     */
    public static ArrayList<Country> getAll(@NonNull Context context, @Nullable ExceptionCallback callback) {
        // Returns the cached list itself, so callers that modify it modify the cache.
        if (countries != null) {
            return countries;
        }
        // This local list becomes the cache only after the whole asset is parsed.
        ArrayList<Country> countries = new ArrayList<>();
        // 判断是否中国的国家和地区（en/zh）
        boolean inChina = inChina(context);
        try {
            // Reads code.json as getCodeJsonToJSONObject does: a JSON object whose values are
            // arrays of objects with locale, code and en (zh optional), taken here as one array.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().getAssets().open("code.json")));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();
            JSONObject groups = new JSONObject(result.toString());
            JSONArray array = new JSONArray();
            Iterator<?> keySet = groups.keys();
            while (keySet.hasNext()) {
                JSONArray group = groups.getJSONArray(keySet.next().toString());
                for (int i = 0, length = group.length(); i < length; i++) {
                    array.put(group.get(i));
                }
            }
            for (int i = 0, length = array.length(); i < length; i++) {
                JSONObject object = array.getJSONObject(i);
                String locale = object.getString("locale");
                int flag = 0;
                if (!TextUtils.isEmpty(locale)) {
                    // getIdentifier returns 0 when there is no drawable named flag_<locale>, e.g.
                    // "CN" looks up flag_cn. flag is also 0 when locale is empty.
                    flag = context.getResources().getIdentifier("flag_" + locale.toLowerCase(),
                            "drawable", context.getPackageName());
                }
                // An entry without zh keeps its English name.
                Country country = new Country(object.getInt("code"),
                        object.optString(inChina ? "zh" : "en", object.getString("en")), flag);
                countries.add(country);
            }
            Log.i(TAG, countries.toString());
            CountryUtil.countries = countries;
        } catch (IOException e) {
            if (callback != null) {
                callback.onIOException(e);
            }
            e.printStackTrace();
        } catch (JSONException e) {
            if (callback != null) {
                callback.onJSONException(e);
            }
            e.printStackTrace();
        }
        return countries;
    }

    /**
     * 获取国家区号对应的JSONObject
     */
    public static JSONObject getCodeJsonToJSONObject(@NonNull Context context, @Nullable ExceptionCallback callback) {
        // Reports read or parse failures to callback and then returns null.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().getAssets().open("code.json")));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();
            // The top level must be a JSON object. getAllCountry treats each of its values as an
            // array of countries.
            return new JSONObject(result.toString());
        } catch (IOException e) {
            if (callback != null) {
                callback.onIOException(e);
            }
            e.printStackTrace();
        } catch (JSONException e) {
            if (callback != null) {
                callback.onJSONException(e);
            }
            e.printStackTrace();

        }
        return null;
    }

    /**
     * 获取所有国家区号
     */
    public static ArrayList<Country> getAllCountry(@NonNull Context context, @Nullable ExceptionCallback callback) {
        // Same rule as getAll: this local list becomes the cache only once it is read and sorted.
        ArrayList<Country> countries = new ArrayList<>();
        try {
            if (sortedCountries != null) {
                return sortedCountries;
            }
            // 判断是否中国的国家和地区（en/zh）
            inChina = inChina(context);
            // Read or parse failures reach the caller's callback, and an empty list is returned.
            JSONObject jsonObject = getCodeJsonToJSONObject(context, callback);
            if (jsonObject == null) {
                return countries;
            }

            // 遍历JSONObject的所有属性值
            Iterator<?> keySet = jsonObject.keys();
            while (keySet.hasNext()) {
                Object key = keySet.next();
                Object value = jsonObject.get(key.toString());
                // Every top-level value must be a JSONArray, or the cast throws
                // ClassCastException.
                JSONArray array = (JSONArray) value;
                for (int i = 0, length = array.length(); i < length; i++) {
                    JSONObject object = array.getJSONObject(i);
                    String locale = object.getString("locale");
                    int flag = 0;
                    if (!TextUtils.isEmpty(locale)) {
                        flag = context.getResources().getIdentifier("flag_" + locale.toLowerCase(),
                                "drawable", context.getPackageName());
                    }
                    // name and pinyin both come from "en", so sorting and index letters use the
                    // English name's first letter regardless of region.
                    Country country = new Country(object.getInt("code"),
                            object.getString("en"), flag);
                    country.pinyin = object.getString("en");
                    country.locale = object.getString("locale");
                    countries.add(country);
                }
            }
            // 排序，using pinyin comparator
            Collections.sort(countries, new PinyinComparator(inChina));
            sortedCountries = countries;
            for (Country c : countries) {
                Log.e("Collections", c.pinyin + " -----:" + c.name);
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onJSONException(e);
            }
            e.printStackTrace();
        }
        return countries;
    }


    /* 销毁静态资源对象，以释放资源 Destroy the static resource object to free up resources */
    public static void destroy() {
        // The next getAll or getAllCountry call rereads code.json.
        countries = null;
        sortedCountries = null;
    }

    /**
     * 判断当前系统地区是否为中国。
     *
     * @param context 上下文对象。
     */
    public static boolean inChina(Context context) {
        // Only the region of the configuration locale matters, compared case-insensitively;
        // language is ignored.
        return "CN".equalsIgnoreCase(context.getResources().getConfiguration().locale.getCountry());
    }
}
