/*
 * Starts TalkingData when the application is created, using app and channel IDs read from the
 * SDK's meta-data bundle. The other lifecycle overrides only call super and log. Each onProxy
 * method forwards to the matching lifecycle method, so a host that drives this object through
 * IApplication runs the same code.
 */
package com.zenranex.boss;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.abstraction.IApplication;
import com.tendcloud.tenddata.TalkingDataGA;

/**
 * Application入口.
 * 初始化TalkingData统计.
 */
public class LJBossApplication extends Application implements IApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("LJBossApplication--onCreate");

        /**
         * TD_APP_ID和TD_CHANNEL_ID从meta-data中读取.
         */
        Bundle bundle = LJSDK.getInstance().getMetaData();

        // A missing key gives null here, and that null goes straight into TalkingDataGA.init.
        String appID = bundle.getString("TD_APP_ID");//获取app_id
        String cnlID = bundle.getString("TD_CHANNEL_ID");//获取channel_id
        System.out.println("TD appId:" + appID + "     channelId:" + cnlID);

        TalkingDataGA.init(this, appID, cnlID);
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        System.out.println("LJBossApplication--attachBaseContext");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        System.out.println("LJBossApplication--onConfigurationChanged");
    }

    // 代理调用转发到对应的生命周期方法
    @Override
    public void onProxyCreate() {
        // Runs the whole onCreate on every proxy call, including the super call and the
        // TalkingData init.
        onCreate();
    }

    @Override
    public void onProxyAttachBaseContext(Context context) {
        attachBaseContext(context);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration configuration) {
        onConfigurationChanged(configuration);
    }
}
