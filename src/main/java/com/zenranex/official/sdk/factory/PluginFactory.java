/*
 * Keeps one lazily created registry of plugin class names and uses reflection to check plugins and
 * build them from it. loadPluginClassName has to run first, because isSupportMethod and initPlugin
 * look each type up there and return false or null for any type not loaded. Each name is stored as
 * both key and value, so a plugin type is its fully qualified class name. getMetaData is a
 * separate helper that reads a string from the app's manifest meta-data.
 */
package com.zenranex.official.sdk.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.utils.JoySdkLogger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 插件工厂
 */
@SuppressLint("UseSparseArrays")
public class PluginFactory {
	private static PluginFactory instance;
	// 支持的插件集合
	private Map<String, String> supportedPlugins = new HashMap<String, String>();

	private PluginFactory() {

	}

	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}
		return instance;
	}

	/**
	 * 判断是否属于支持的插件
	 * 
	 * @param pluginType
	 *            插件的类型
	 * @return true/false
	 */
	private boolean isSupportPlugin(String pluginType) {
		return supportedPlugins.containsKey(pluginType);
	}

	/**
	 * 获取插件的类名
	 * 
	 * @param pluginType
	 * @return the plugin's class name
	 */
	private String getPluginName(String pluginType) {
		String name = null;
		try {
			// Gives null when the type is not registered.
			if (supportedPlugins.containsKey(pluginType)) {
				name = supportedPlugins.get(pluginType);
			}
		} catch (Exception e) {

		}
		return name;
	}
	
	/**
	 * 
	 * @param pluginType 插件的类型
	 * @param methodName 方法名
	 * @return true/false
	 */
	public boolean isSupportMethod(String pluginType, String methodName) {
		Class cls;
		try {
			if (!isSupportPlugin(pluginType)) {
				Log.e("zenranexSDK", "The config of the ZenranexSDK is not support plugin type:" + pluginType);
				return false;
			}
			String classStr = getPluginName(pluginType);
			JoySdkLogger.d("反射的类名："+ classStr);
			cls = Class.forName(classStr);

			if (cls != null) {
				// Only methods declared on the class itself are searched, not inherited ones, and
				// the match is by name alone, so any overload counts.
				Method[] methods = cls.getDeclaredMethods();
				for (Method method : methods) {
					if (method.getName().equals(methodName)) {
						return true;
					}
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}

	/**
	 * 
	 * @param pluginType
	 * @return instance of plugin
	 */
	public synchronized Object initPlugin(String pluginType) {
		Class cls;
		try {
			if (!isSupportPlugin(pluginType)) {
				JoySdkLogger.e("The config of the ZenranexSDK is not support plugin type:" + pluginType);
				return null;
			}
			String classStr = getPluginName(pluginType);
			JoySdkLogger.d("反射的类名："+ pluginType);
			cls = Class.forName(classStr);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		try {
			// The plugin must declare a constructor taking exactly one Activity, which gets the
			// Activity held by Locojoyplatform; a missing constructor or any failure inside it is
			// caught and yields null.
			return cls.getDeclaredConstructor(Activity.class).newInstance(Locojoyplatform.getInstance().getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void loadPluginClassName(List<String> pluginClassNames) {
		// Clearing first makes each call replace the registry rather than add to it; repeated
		// names collapse into one entry.
		supportedPlugins.clear();
		for (String pluginClassName : pluginClassNames) {
			supportedPlugins.put(pluginClassName, pluginClassName);
		}
		JoySdkLogger.d("supportedPlugins:" + supportedPlugins);
	}
	
	public static  String getMetaData(Activity activity,String key){
		String value = null;
		try {
			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
	        // Gives null when the app declares no meta-data at all or the key is absent.
	        value = appInfo.metaData == null ? null : appInfo.metaData.getString(key);
	        Log.d("TAG", "msg:"+key+":"+value);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

}
