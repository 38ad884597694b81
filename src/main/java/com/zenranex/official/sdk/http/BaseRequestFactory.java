/*
 * Builds HttpRequest objects from a loose parameter map: createRequest copies each map entry into
 * a RequestParams, flattening nested maps and attaching File values as files. It wraps the result
 * with the URL and method in a request that has no response handler yet. A failure while copying
 * the map is only logged, so the request is still built with whatever params were added before the
 * failure. Callers attach a handler and submit the request themselves.
 */
package com.zenranex.official.sdk.http;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequestFactory {
	
	/** 首次运行 */
	protected static boolean isFirst;
	
	/**
	 * 创建网络请求<p>不使用加密解密流程
	 * @param url
	 * @param method
	 * @param map
	 * @return
	 */
	public static HttpRequest createRequest(String url, String method,
			Map<String, Object> map) {
		return createRequest(url, method, map, null);
	}

	/**
	 * 创建网络请求
	 * @param url
	 * @param method
	 * @param map
	 * @param keys
	 * @return
	 */
	public static HttpRequest createRequest(String url, String method,
			Map<String, Object> map, String keys) {
		RequestParams params = new RequestParams();
		
		//参数map转换为请求参数
		if (map != null) {
			try {
				convertMapToRequestParam(map, params);
			} catch(Exception e) {
				Log.e("TAG","map转换json失败:%s"+e.toString());
			}
		}
		// The handler is null here, so setResponseHandler must be called on the request before
		// submission if callbacks are wanted.
		return new HttpRequest(url, method, params, null);
	}
	
	/**
	 * Recurses depth-first into one flat namespace, so a key inside a nested map goes to the same
	 * param name as an equal key at the outer level.
	 */
	private static void convertMapToRequestParam(Map<String, Object> map, RequestParams params) {
		for (String key : map.keySet()) {
			Object value = map.get(key);
			//value是HashMap类型时，继续遍历
			if(value instanceof Map){
				convertMapToRequestParam((Map<String,Object>)value, params);
				// The parent key is still sent too, with the nested map's toString text; for
				// example {a={b=1}} yields b=1 and a={b=1}.
				params.put(key, String.valueOf(value));
			} else if(value instanceof File) {//传入的参数是文件类型
				try {
					// A missing file is only printed, and the loop goes on with the next key.
					params.put(key, (File)value);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				// Everything else, including null, is sent as String.valueOf text, so a null value
				// becomes the four-character text null.
				params.put(key, String.valueOf(value));
			}
		}
	}
	
	/**
	 * map转换为JSONObject，嵌套的map同样转换
	 * @return
	 * @throws JSONException 
	 */
	private static JSONObject convertMap2Json(Map<String, Object> map)
			throws JSONException {
		JSONObject jo = new JSONObject();
		for (String key : map.keySet()) {
			Object value = map.get(key);
			if(value instanceof Map){
				value = convertMap2Json((Map<String, Object>) value);
				jo.put(key, value);
			} else {
				jo.put(key, value);
			}
		}
		return jo;
	}
	
	public static long appId = 0;
	public static long lastTimeStamp = 0;
	private synchronized static long getAppId(){
		if (appId == 0) {
			appId = (long) (10000 * Math.random());
		}
		return appId;
	}
	
	private synchronized static long getTimeStamp(){
		long timestamp = new Date().getTime() / 1000;
		if (timestamp <= lastTimeStamp) {
			lastTimeStamp += 1;
		} else {
			lastTimeStamp = timestamp;
		}
		return lastTimeStamp;
	}
}
