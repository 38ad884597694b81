/*
 * Wraps an optional P99 payment component, loaded through PluginFactory on init, behind a lazily
 * created singleton. Payment and missing-order queries pass P99PAY to the platform's
 * setPluginAction and then delegate. Activity results are forwarded without it. Each call returns
 * at once when no component was loaded.
 */
package com.zenranex.official.sdk.module;

import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.factory.PluginFactory;
import com.zenranex.official.sdk.listener.IP99PayListener;

import java.util.HashMap;

public class LJP99PayPlugin {

    private static LJP99PayPlugin instance;
    IP99PayListener p99PayComponent;

    public static LJP99PayPlugin getInstance() {
        if (instance == null) {
            instance = new LJP99PayPlugin();
        }
        return instance;
    }

    public void init() {
        // A null result keeps isPlugin false, and an object of another type fails the cast.
        p99PayComponent = (IP99PayListener) PluginFactory.getInstance()
                .initPlugin("com.zenranex.sdk.p99.LJP99Pay");
    }

    public Boolean isPlugin() {
        return p99PayComponent != null;
    }

    /**
     * 支付
     */
    public void onP99Pay(HashMap<String, Object> data) {
        if (!isPlugin()) return;
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.P99PAY);
        p99PayComponent.onP99Pay(data);
    }

    /**
     * 查询丢失的订单
     */
    public void queryMissingOrder(LJZenranexPlugin.PayResultCallback cb) {
        // With no component cb is never invoked.
        if (!isPlugin()) return;
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.P99PAY);
        p99PayComponent.queryMissingOrder(cb);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isPlugin()) return;
        p99PayComponent.onActivityResult(requestCode, resultCode, data);
    }
}
