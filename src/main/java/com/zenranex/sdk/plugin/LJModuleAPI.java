/*
 * Forwards feature-module calls to one module plugin that init loads from PluginFactory by class
 * name. These cover crash and debug reporting, payment, customer service, app monitoring,
 * activation codes, the server list, order requests and login verification. init must be called
 * first on the lazily created shared instance; until then, or if the factory returned null, every
 * method returns without effect and any callback passed in is not handed on. Only onCrash adds
 * logic of its own, choosing what to run from the report level that LJSdkDataApi reads from stored
 * settings.
 */
package com.zenranex.sdk.plugin;

import com.zenranex.sdk.abstraction.IModule;
import com.zenranex.sdk.callback.ActivieCodeCallback;
import com.zenranex.sdk.callback.LJOrderResultCallback;
import com.zenranex.sdk.callback.ServerListCallback;
import com.zenranex.sdk.factory.PluginFactory;

import java.util.HashMap;

public class LJModuleAPI {
    private static LJModuleAPI instance;
    private IModule moduleComponent;

    public static LJModuleAPI getInstance() {
        if (instance == null) {
            instance = new LJModuleAPI();
        }
        return instance;
    }

    public void init() {
        moduleComponent = (IModule) PluginFactory.getInstance().initPlugin("com.zenranex.sdk.module.LJSModule");
    }

    public void onCrash() {
        if (moduleComponent == null) {
            return;
        }
        // isLogSwitch returns only "off", "debug" or "error" and never null, so the equals calls
        // below cannot throw. The level is read again from stored settings on every call.
        String logLevel = LJSdkDataApi.getInstance().isLogSwitch();

        // Crash handling runs for "error" and "debug" only, and "debug" also uploads the debug log.
        // "off", which is also the fallback for missing or unreadable settings, skips both.
        if (logLevel.equals("error")) {
            moduleComponent.onCrash();
        } else if (logLevel.equals("debug")) {
            moduleComponent.onCrash();
            moduleComponent.onDebug();
        } else if (logLevel.equals("off")) {
            //不调用
        }
    }

    public void onPay() {
        if (moduleComponent == null) {
            return;
        }
        moduleComponent.onPay();
    }

    //客服功能模块
    public void onCustomerServiceFunction() {
        if (moduleComponent == null) {
            return;
        }
        moduleComponent.onCustomerServiceFunction();
    }
    //客服功能模块 end

    public void onAppMonitor() {
        if (moduleComponent == null) {
            return;
        }
        moduleComponent.onAppMonitor();
    }

    /**
     * When the module is missing the callback is dropped, so a caller waiting on it gets no answer
     * at all, not even a failure.
     */
    public void onActivationCode(ActivieCodeCallback callback) {
        if (moduleComponent == null) {
            return;
        }
        moduleComponent.onActivationCode(callback);
    }

    public void onServerList(ServerListCallback callback) {
        if (moduleComponent == null) {
            return;
        }
        moduleComponent.onServerList(callback);
    }

    /**
     * 初始化模块
     */
    public void onInit() {
        if (moduleComponent == null) {
            return;
        }
        moduleComponent.onInit();
    }

    /**
     * 请求订单号
     */
    public void onRequestPayOrder(HashMap<String, Object> info, LJOrderResultCallback callback) {
        if (moduleComponent == null) {
            return;
        }
        moduleComponent.onRequestPayOrder(info, callback);
    }

    /**
     * callbackUrl is passed through as a plain string next to the info map; nothing here checks or
     * encodes it.
     */
    public void onRequestVeriLogin(HashMap<String, Object> info, String callbackUrl) {
        if (moduleComponent == null) {
            return;
        }
        moduleComponent.onRequestVeriLogin(info, callbackUrl);
    }
}
