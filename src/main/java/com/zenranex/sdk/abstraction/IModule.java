/*
 * Declares the hooks a module plugin provides: no-argument events for pay, app monitoring, crash,
 * debug, init and customer service, plus requests for pay orders, login verification, activation
 * codes and server lists, most of which report back through a callback object.
 */
package com.zenranex.sdk.abstraction;

import com.zenranex.sdk.callback.ActivieCodeCallback;
import com.zenranex.sdk.callback.LJOrderResultCallback;
import com.zenranex.sdk.callback.ServerListCallback;

import java.util.HashMap;

public interface IModule {

    int PLUGIN_TYPE = 7;

    void onPay();

    void onAppMonitor();

    void onCrash();

    void onDebug();

    void onInit();

    void onRequestPayOrder(HashMap<String, Object> payCommonData, LJOrderResultCallback callback);

    void onRequestVeriLogin(HashMap<String, Object>loginCommonData, String token);

    void onCustomerServiceFunction();

    void onActivationCode(ActivieCodeCallback callback);

    void onServerList(ServerListCallback callback);

}
