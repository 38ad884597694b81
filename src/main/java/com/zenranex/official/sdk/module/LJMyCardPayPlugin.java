/*
 * Wraps an optional MyCard payment component, loaded through PluginFactory on init, behind a
 * lazily created singleton. Payment and missing-order queries first pass MYCARDPAY to the
 * platform's setPluginAction, then delegate. Activity results are forwarded without it. With no
 * component, each call returns at once.
 */
package com.zenranex.official.sdk.module;

import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.factory.PluginFactory;
import com.zenranex.official.sdk.listener.IMyCardPayListener;

import java.util.HashMap;

public class LJMyCardPayPlugin {

    private static LJMyCardPayPlugin instance;
    IMyCardPayListener myCardPayComponent;

    public static LJMyCardPayPlugin getInstance() {
        if (instance == null) {
            instance = new LJMyCardPayPlugin();
        }
        return instance;
    }

    public void init() {
        // A null result keeps isPlugin false, and an object that is not an IMyCardPayListener
        // fails the cast.
        myCardPayComponent = (IMyCardPayListener) PluginFactory.getInstance()
                .initPlugin("com.zenranex.sdk.mycard.LJMyCardPay");
    }

    public Boolean isPlugin() {
        return myCardPayComponent != null;
    }

    /**
     * 支付
     */
    public void onMyCardPay(HashMap<String, Object> data) {
        if (!isPlugin()) return;
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.MYCARDPAY);
        myCardPayComponent.onMyCardPay(data);
    }

    /**
     * 查询丢失的订单
     */
    public void queryMissingOrder(LJZenranexPlugin.PayResultCallback cb) {
        // Without the component cb is never called, so callers get no reply at all.
        if (!isPlugin()) return;
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.MYCARDPAY);
        myCardPayComponent.queryMissingOrder(cb);
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (!isPlugin()) return;
        myCardPayComponent.onActivityResult(requestCode, resultCode, data);
    }
}
