package com.zenranex.sdk.factory;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.utils.SDKParams;
import com.zenranex.sdk.utils.SDKTools;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the SDK's components from the app's config assets: the developer config
 * (developer_config.json) and the plugin config (plugin_config.json: "plugins" maps a plugin type or
 * name to its class, "applications" lists the application listener classes).
 */
public class PluginFactory {
    private static final String DEVELOPER_CONFIG = "developer_config.json";
    private static final String PLUGIN_CONFIG = "plugin_config.json";
    private static PluginFactory instance;
    private Map<String, String> supportedPlugins = new HashMap<String, String>();
    private List<String> applications = new ArrayList<String>();

    private PluginFactory() {

    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * An unreadable config gives empty params.
     */
    public SDKParams getSDKParams(Context context) {
        try {
            return new SDKParams(SDKTools.getMapForJson(readAsset(context, DEVELOPER_CONFIG)));
        } catch (Exception e) {
            Log.e("LJSDK", "cannot read " + DEVELOPER_CONFIG, e);
            return new SDKParams(new HashMap<String, String>());
        }
    }

    public void loadPluginInfo(Context context) {
        supportedPlugins.clear();
        applications = new ArrayList<String>();
        try {
            JSONObject config = new JSONObject(readAsset(context, PLUGIN_CONFIG));
            supportedPlugins.putAll(SDKTools.getMapForJson(config.getString("plugins")));
            JSONArray apps = config.getJSONArray("applications");
            for (int i = 0; i < apps.length(); i++) {
                applications.add(apps.getString(i));
            }
        } catch (Exception e) {
            Log.e("LJSDK", "cannot read " + PLUGIN_CONFIG, e);
        }
    }

    /**
     * The manifest's application meta-data; an empty Bundle when there is none.
     */
    public Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * The configured application listener classes; callers may add to the list.
     */
    public List<String> getApplications() {
        return applications;
    }

    /**
     * Builds the class configured for the type with its (Activity) constructor and the SDK's
     * activity; null when the type is not configured or the class can't be built.
     */
    public Object initPlugin(int type) {
        String className = supportedPlugins.get(String.valueOf(type));
        if (className == null) {
            Log.e("LJSDK", "The config of the SDK does not support plugin type:" + type);
            return null;
        }
        try {
            return Class.forName(className).getDeclaredConstructor(Activity.class).newInstance(LJSDK.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a configured plugin class with its no-argument constructor; null when the class is not
     * in the plugin config or can't be built.
     */
    public Object initPlugin(String className) {
        if (!supportedPlugins.containsValue(className)) {
            Log.e("LJSDK", "The config of the SDK does not support plugin:" + className);
            return null;
        }
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the class configured for the type declares a method of that name.
     */
    public boolean isSupportMethod(int type, String methodName) {
        String className = supportedPlugins.get(String.valueOf(type));
        if (className == null) {
            return false;
        }
        try {
            for (Method method : Class.forName(className).getDeclaredMethods()) {
                if (method.getName().equals(methodName)) {
                    return true;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String readAsset(Context context, String name) throws Exception {
        InputStream in = context.getAssets().open(name);
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}
