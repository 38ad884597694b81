/*
 * Subclass of Application that forwards attach, create and configuration-change events to the
 * LJSDK singleton, each after its super call, and logs each one.
 */
package com.zenranex.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zenranex.official.sdk.utils.JoySdkLogger;

public class LJApplication extends Application {
    public static String METHOD_POST = "POST";
    public static String METHOD_GET = "GET";
    public static String METHOD_DELETE = "DELETE";

    public LJApplication() {

    }

    public void onCreate() {
        super.onCreate();
        LJSDK.getInstance().onAppCreate(this);
        JoySdkLogger.d("LJ--onCreate");
    }

    /**
     * Android runs this before onCreate, so LJSDK has built its application listeners by the time
     * onAppCreate loops over them.
     */
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LJSDK.getInstance().onAppAttachBaseContext(this, base);
        JoySdkLogger.d("LJ--attachBaseContext");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LJSDK.getInstance().onAppConfigurationChanged(this, newConfig);
        JoySdkLogger.d("LJ--onConfigurationChanged");
    }
}
