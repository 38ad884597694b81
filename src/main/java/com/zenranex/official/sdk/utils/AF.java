package com.zenranex.official.sdk.utils;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads a JSON asset (such as ljsdk.cfg) into a Map.
 */
public class AF {

	/**
	 * Each top-level key of the asset's JSON object becomes an entry, its value as org.json gives
	 * it (a text value stays a String). Returns null when the asset is missing or not JSON.
	 */
	public static Map<String, Object> getAssetJSONConfig(Activity activity, String fileName) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open(fileName), "UTF-8"));
			StringBuilder text = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line);
			}
			reader.close();
			JSONObject json = new JSONObject(text.toString());
			Map<String, Object> map = new HashMap<String, Object>();
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, json.get(key));
			}
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
