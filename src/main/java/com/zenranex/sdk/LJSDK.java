/*
 * Process-wide hub that ties the host app and activity to the SDK's plugin modules and fans their
 * events out to registered callbacks. The Application hooks come first: onAppAttachBaseContext
 * resets every list, loads the config and plugin info, and builds IApplication listeners by
 * reflection, then onAppCreate notifies them and starts the module API. An activity then calls
 * init, after which onInitResult parses the server settings and starts the user, pay and share
 * modules. Result methods such as login, pay and share relay to every ILJSDKListener, and activity
 * lifecycle calls relay to every IActivity. onDestroy empties all four lists.
 */
package com.zenranex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zenranex.sdk.abstraction.IActivity;
import com.zenranex.sdk.abstraction.IApplication;
import com.zenranex.sdk.callback.ILJSDKListener;
import com.zenranex.sdk.callback.IModuleCallback;
import com.zenranex.sdk.callback.ServerListCallback;
import com.zenranex.sdk.factory.PluginFactory;
import com.zenranex.sdk.http.HttpEngine;
import com.zenranex.sdk.plugin.LJAnalyticsAPI;
import com.zenranex.sdk.plugin.LJModuleAPI;
import com.zenranex.sdk.plugin.LJPayAPI;
import com.zenranex.sdk.plugin.LJSharedAPI;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.zenranex.official.sdk.utils.DeviceId;
import com.zenranex.official.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SDKParams;
import com.zenranex.sdk.utils.SDKTools;
import com.zenranex.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class LJSDK {
    /**
     * Created lazily by getInstance; every caller shares this one object.
     */
    private static LJSDK instance = null;
    /**
     * The current activity, set by init or setActivity; it is passed to analytics on login and
     * used as a fallback UI-thread runner.
     */
    private Activity context;
    private Application application;
    private Handler mainThreadHandler;
    private List<ILJSDKListener> listeners;
    private List<IActivity> activityCallbacks;
    private List<IApplication> applicationListeners;
    private List<IModuleCallback> moudleCallbacks;
    private HttpEngine httpEngine;
    /**
     * Parameters read from the packaged config by PluginFactory during onAppAttachBaseContext.
     */
    private SDKParams developInfo;
    /**
     * Built from the server's "settings" JSON in onInitResult; stays null until a successful init
     * result parses.
     */
    private SDKParams sdkInitParams;
    private Bundle metaData;

    public HttpEngine getHttpEngine() {
        return this.httpEngine;
    }

    private LJSDK() {
        // Bound to the main looper, so runOnMainThread works from any thread.
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        this.listeners = new ArrayList<ILJSDKListener>();
        // Initial capacity of one, but it grows like any ArrayList if more callbacks register.
        this.activityCallbacks = new ArrayList<IActivity>(1);
        this.applicationListeners = new ArrayList<IApplication>();
        this.moudleCallbacks = new ArrayList<IModuleCallback>();
    }

    public static LJSDK getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized(LJSDK.class) {
                if (instance == null) {
                    instance = new LJSDK();
                }
            }
        }

        return instance;
    }

    public SDKParams getSDKParams() {
        return this.developInfo;
    }
    public SDKParams getSdkInitParams() {
        return this.sdkInitParams;
    }

    public Bundle getMetaData() {
        return this.metaData;
    }

    public void setSDKListener(ILJSDKListener listener) {
        // Null listeners and ones already registered are ignored, so each listener is called at
        // most once per event.
        if (!this.listeners.contains(listener) && listener != null) {
            this.listeners.add(listener);
        }

    }

    public void setActivityCallback(IActivity callback) {
        Log.d("LJSDK", "setActivityResult:111");
        System.out.println("loginCustom-======setActivityResult:111");
        // Same rule as setSDKListener: nulls and duplicates are skipped.
        if (!this.activityCallbacks.contains(callback) && callback != null) {
            this.activityCallbacks.add(callback);
        }

    }

    public void init(Activity activity) {
        this.context = activity;
        // The device id is generated only on first run and then reused from storage under
        // "android_device", so it stays stable across launches.
        String deviceId = SPUtils.getString("android_device");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceId.getDeviceId();
            SPUtils.saveString("android_device", deviceId);
        }
        // Module init runs before analytics init.
        LJModuleAPI.getInstance().onInit();
        LJAnalyticsAPI.getInstance().init();
    }

    public void setActivity(Activity activity) {
        this.context = activity;
    }

    public void runOnMainThread(Runnable run) {
        // The handler is set in the constructor, so posting to the main looper is the normal path;
        // the activity fallback needs a context to have been set.
        if (this.mainThreadHandler != null) {
            this.mainThreadHandler.post(run);
        } else if (this.context != null) {
            this.context.runOnUiThread(run);
        }

    }

    public Activity getContext() {
        return this.context;
    }

    /**
     * Needs application to have been set by onAppAttachBaseContext or onAppCreate first; until
     * then application is null.
     */
    public Context getApplicationContext() {
        return this.application.getApplicationContext();
    }

    public Application getApplication() {
        return this.application;
    }

    public void onAppCreate(Application application) {
        this.application = application;
        // The listeners iterated here are the ones built in onAppAttachBaseContext, which runs
        // earlier in the app's start-up.
        for (IApplication callback : this.applicationListeners) {
            callback.onProxyCreate();
        }
        LJModuleAPI.getInstance().init();
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        this.application = application;
        // All four lists are cleared first, so a repeated attach starts from empty rather than
        // adding to old registrations.
        this.applicationListeners.clear();
        this.listeners.clear();
        this.moudleCallbacks.clear();
        this.activityCallbacks.clear();
        // Config parameters, plugin info and metadata are all read from the base context, because
        // the application's own context is not ready yet.
        this.developInfo = PluginFactory.getInstance().getSDKParams(base);
        PluginFactory.getInstance().loadPluginInfo(base);
        this.metaData = PluginFactory.getInstance().getMetaData(base);
        List<String> list = PluginFactory.getInstance().getApplications();
        // This extra class name is appended to the plugin list, so it is loaded like any
        // configured application class.
        list.add("com.zenranex.boss.LJBossApplication");
        JoySdkLogger.d("cfg文件内容：" + this.developInfo);
        DeviceId.buidleID(base).check();
        this.httpEngine = new HttpEngine();
        // Sets the HTTP engine's timeout to 30000, which is 30 seconds if the unit is
        // milliseconds.
        this.httpEngine.setTimeout(30000);
        if (list != null && list.size() > 0) {
            for (String className : list) {
                // Blank names are skipped, and names that fail to load give null and are left out,
                // so one bad entry does not stop the rest.
                if (!TextUtils.isEmpty(className)) {
                    Log.d("LJSDK", "add a new application listener:" + className);
                    IApplication applicationListener = this.newApplicationInstance(application, className);
                    if (applicationListener != null) {
                        this.applicationListeners.add(applicationListener);
                    }
                }
            }
        }
       // Listeners are notified only after the whole list is built, each with the raw base
       // context.
       for (IApplication callback : this.applicationListeners) {
            callback.onProxyAttachBaseContext(base);
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (IApplication callback : this.applicationListeners) {
            callback.onProxyConfigurationChanged(newConfig);
        }
    }

    private IApplication newApplicationInstance(Application application, String className) {
        if (className != null && !SDKTools.isNullOrEmpty(className)) {
            // A name starting with a dot is relative to the app package, for example ".GameApp"
            // with package "com.game" becomes "com.game.GameApp"; this relies on application
            // already being set a few lines earlier.
            if (className.startsWith(".")) {
                className = this.getApplication().getPackageName() + className;
            }

            try {
                Class appClass = Class.forName(className);
                // Needs a public no-argument constructor; a class that does not implement
                // IApplication throws ClassCastException, which the last catch turns into null.
                return appClass == null ? null : (IApplication)appClass.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (InstantiationException e) {
                e.printStackTrace();
                return null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * On success the result must be JSON with a "settings" string; that string is saved, then read
     * back and turned into sdkInitParams.
     */
    public void onInitResult(Boolean isSuccess, Object result) {
        if (isSuccess) {
            // 获取的setting内容
            try {
                JSONObject json = new JSONObject(result.toString());
                SPUtils.saveString("settings", json.getString("settings"));
                sdkInitParams = new SDKParams(SDKTools.getMapForJson(SPUtils.getString("settings")));
                System.out.println("sdkInitParams:" + sdkInitParams);
            } catch (Exception e) {

            }

            // Plugin modules start even when settings parsing failed, because the parse error is
            // caught above and ignored.
            LJModuleAPI.getInstance().onAppMonitor();
            LJModuleAPI.getInstance().onCrash();
            LJModuleAPI.getInstance().onPay();
            LJUserAPI.getInstance().init();
            LJPayAPI.getInstance().init();
            LJSharedAPI.getInstance().init();
        }

        // Listeners are told of every outcome, success or failure, with the same raw result.
        for (ILJSDKListener callback : this.listeners) {
            callback.onInitResult(isSuccess, result);
        }

    }

    public void getServerList(ServerListCallback cb) {
        LJModuleAPI.getInstance().onServerList(cb);
    }

    public void onLoginResult(Object result, String msg) {
        System.out.println("\u767b\u9646\u7ed3\u679c\u56de\u8c03---zenranex\u767b\u9646:" + result);

        try {
            // The result is read as JSON; only code "1" counts as a successful login.
            JSONObject loginInfo = new JSONObject(result.toString());

            if ("1".equals(loginInfo.getString("code"))) {
                // The raw result is kept for the user module, and analytics gets the account from
                // "accountid" with the current activity.
                LJUserAPI.getInstance().setChannelResult(result);
                LJAnalyticsAPI.getInstance().setAccount(context, loginInfo.getString("accountid"));
            } else {
                // Any other code clears the stored channel result to an empty string, as logout
                // does.
                LJUserAPI.getInstance().setChannelResult("");
            }
        } catch (Exception e) {
        }
        // Listeners get the login result even when it could not be parsed as JSON.
        Iterator<ILJSDKListener> iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ILJSDKListener callback = iterator.next();
            callback.onLoginResult(result, msg);
        }

    }

    public void onBindResult(Object result, String msg) {
        Iterator<ILJSDKListener> iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ILJSDKListener callback = iterator.next();
            callback.onBindResult(result, msg);
        }

    }

    public void onSwitchAccount() {
        Iterator<ILJSDKListener> iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ILJSDKListener callback = iterator.next();
            callback.onSwitchAccount();
        }

    }

    public void onSwitchAccount(Object result) {
        Iterator<ILJSDKListener> iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ILJSDKListener callback = iterator.next();
            callback.onSwitchAccount(result);
        }

    }

    public void onLogout() {
        // The stored channel result is cleared before listeners hear of the logout, so they see a
        // logged-out state.
        LJUserAPI.getInstance().setChannelResult("");
        Iterator<ILJSDKListener> iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ILJSDKListener callback = iterator.next();
            callback.onLogout();
        }

    }

    public void onPayResult(Boolean isSuccess, int code, Object result) {
        Iterator<ILJSDKListener> iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ILJSDKListener callback = iterator.next();
            callback.onPayResult(isSuccess, code, result);
        }

    }

    public void onShare(Boolean isSuccess, String msg, Object result) {
        Iterator<ILJSDKListener> iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ILJSDKListener callback = iterator.next();
            callback.onShare(isSuccess, msg, result);
        }

    }

    public void onGetMsg(Boolean isSuccess, String msgId, Object source) {
        Iterator<ILJSDKListener> iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ILJSDKListener callback = iterator.next();
            callback.onGetMsg(isSuccess, msgId, source);
        }

    }

    public void onGetPic(String filePath) {
        Iterator<ILJSDKListener> iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ILJSDKListener callback = iterator.next();
            callback.onGetPic(filePath);
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity result goes to every registered IActivity in order of registration.
        System.out.println("onActivityResult:" + this.activityCallbacks + requestCode + resultCode);
        if (this.activityCallbacks != null) {
            Iterator<IActivity> iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivity callback = iterator.next();
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    public void onBackPressed() {
        if (this.activityCallbacks != null) {
            Iterator<IActivity> iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivity callback = iterator.next();
                callback.onBackPressed();
            }
        }

    }

    public void onCreate() {
        if (this.activityCallbacks != null) {
            Iterator<IActivity> iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivity callback = iterator.next();
                callback.onCreate();
            }
        }

    }

    public void onStart() {
        if (this.activityCallbacks != null) {
            Iterator<IActivity> iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivity callback = iterator.next();
                callback.onStart();
            }
        }

    }

    public void onPause() {
        if (this.activityCallbacks != null) {
            Iterator<IActivity> iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivity callback = iterator.next();
                callback.onPause();
            }
        }

    }

    public void onResume() {
        if (this.activityCallbacks != null) {
            Iterator<IActivity> iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivity callback = iterator.next();
                callback.onResume();
            }
        }

    }

    public void onNewIntent(Intent intent) {
        if (this.activityCallbacks != null) {
            Iterator<IActivity> iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivity callback = iterator.next();
                callback.onNewIntent(intent);
            }
        }

    }

    public void onStop() {
        if (this.activityCallbacks != null) {
            Iterator<IActivity> iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivity callback = iterator.next();
                callback.onStop();
            }
        }

    }

    public void onDestroy() {
        if (this.activityCallbacks != null) {
            Iterator<IActivity> iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivity callback = iterator.next();
                callback.onDestroy();
            }

            // After the callbacks run, all four lists are emptied, so later events reach nobody
            // until callbacks register again; application listeners come back only through another
            // onAppAttachBaseContext.
            this.activityCallbacks.clear();
        }

        if (this.listeners != null) {
            this.listeners.clear();
        }

        if (this.applicationListeners != null) {
            this.applicationListeners.clear();
        }

        if (this.moudleCallbacks != null) {
            this.moudleCallbacks.clear();
        }

    }

    /**
     * Relays the restart to each activity callback; after onDestroy the list is empty and nothing
     * is called.
     */
    public void onRestart() {
        if (this.activityCallbacks != null) {
            Iterator<IActivity> iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivity callback = iterator.next();
                callback.onRestart();
            }
        }

    }

}
