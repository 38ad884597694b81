/*
 * Small helpers for empty-string checks and for converting between JSON objects and maps.
 */
package com.zenranex.sdk.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKTools {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Top-level members of a JSON object as text; nested objects and arrays keep their JSON text.
     */
    public static Map<String, String> getMapForJson(String jsonStr) throws JSONException {
        // Invalid JSON throws JSONException to the caller.
        JSONObject json = new JSONObject(jsonStr);
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // getString turns each value into text: {"a":1,"b":{"c":2}} gives a as 1 and b as
            // {"c":2}, and the HashMap does not keep key order.
            map.put(key, json.getString(key));
        }
        return map;
    }

    public static JSONObject fromJsonObject(Map<String, Object> properties) {
        return new JSONObject(properties);
    }
}
