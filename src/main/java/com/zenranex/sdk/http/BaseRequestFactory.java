/*
 * Turns a parameter map into RequestParams and wraps it, with a URL and method, in a new
 * HttpRequest that has no response handler yet. Static helpers also append a parameter string to a
 * URL and flatten or convert maps. A synchronized pair hands out a lazily drawn random app id and
 * a per-second timestamp that stays strictly increasing across calls.
 */
package com.zenranex.sdk.http;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求创建工厂
 */
public class BaseRequestFactory {
    protected static boolean isFirst;


    public static HttpRequest createRequest(String url, String httpMethod, Map<String, Object> params) {
        return createRequest(url, httpMethod, params, null);
    }

    public static HttpRequest createRequest(String url, String httpMethod, Map<String, Object> params,
                                            String token) {
        // A null map gives empty RequestParams; a conversion error is only logged, so the request
        // is still built with whatever entries were added before it.
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            try {
                convertMapToRequestParam(params, requestParams);
            } catch (Exception e) {
                Log.e("TAG", "map转换json失败:%s" + e.toString());
            }
        }
        return new HttpRequest(url, httpMethod, requestParams, null);


    }


    /**
     * With null params the URL is returned unchanged. Otherwise "?" (or "&" after a query the URL
     * already has) and the parameter string are appended.
     */
    public static String getUrlWithQueryString(String url, RequestParams params) {
        if (params != null) {
            String paramString = params.getParamString();
            url += (url.contains("?") ? "&" : "?") + paramString;
        }

        return url;
    }

    @SuppressWarnings("rawtypes")
    private static void convertMapToRequestParam(Map<String, Object> map,
                                                 RequestParams rparams) {
        // Nested maps are flattened: their entries are added under their own keys and the map's
        // text under the outer key, so {a={b=1}} yields b=1 and a={b=1}. Null values become the
        // text null.
        for (String key : map.keySet()) {
            Object object = map.get(key);
            if (object instanceof Map) {
                convertMapToRequestParam((Map) object, rparams);
                rparams.put(key, String.valueOf(object));
            } else if (object instanceof File) {
                try {
                    rparams.put(key, (File) object);
                } catch (FileNotFoundException e) {
                    // A missing file is only printed; the loop goes on with the next key.
                    e.printStackTrace();
                }
            } else {
                rparams.put(key, String.valueOf(object));
            }
        }
    }

    /***
     * map转换成json对象
     */
    @SuppressWarnings("rawtypes")
    private static JSONObject convertMap2Json(Map<String, Object> map) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : map.keySet()) {
            Object object = map.get(key);
            if (object instanceof Map) {
                json.put(key, convertMap2Json((Map) object));
            } else {
                json.put(key, object);
            }
        }

        return json;
    }


    public static long appId;
    public static long lastTimeStamp;

    private synchronized static long getAppId() {
        if (appId == 0) {

            // Gives 0 to 9999; a draw of 0 leaves the field at 0, so the next call draws again.
            appId = (long) (Math.random() * 10000);
        }
        return appId;
    }

    private synchronized static long getTimeStamp() {
        long currentTimeDiv = new Date().getTime() / 1000;

        // Seconds since the epoch, kept strictly increasing: with lastTimeStamp 100, two calls in
        // second 100 return 101 then 102, and a later call in second 105 returns 105.
        if (currentTimeDiv <= lastTimeStamp) {
            lastTimeStamp = lastTimeStamp + 1;
        } else {
            lastTimeStamp = currentTimeDiv;
        }
        return lastTimeStamp;
    }
}
