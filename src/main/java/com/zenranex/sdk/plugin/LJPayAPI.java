/*
 * Forwards payment and product-query calls to the pay plugin that init obtains from PluginFactory
 * under identifier 2. Every method except isSupportMethod returns without effect until init has
 * stored a non-null component. isSupportMethod asks the factory directly with the same identifier
 * and never reads payComponent.
 */
package com.zenranex.sdk.plugin;

import com.zenranex.sdk.abstraction.IPay;
import com.zenranex.sdk.factory.PluginFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class LJPayAPI {
    private static LJPayAPI instance;
    private IPay payComponent;

    public static LJPayAPI getInstance() {
        if (instance == null) {
            instance = new LJPayAPI();
        }
        return instance;
    }

    public void init() {
        // Must use the same identifier as isSupportMethod, or capability checks would describe a
        // different plugin from the one handling the calls.
        payComponent = (IPay) PluginFactory.getInstance().initPlugin(2);
    }

    public boolean isSupportMethod(String methodName) {
        return PluginFactory.getInstance().isSupportMethod(2, methodName);
    }

    public void pay(HashMap<String, Object> info) {
        if (payComponent == null) {
            return;
        }
        payComponent.pay(info);
    }

    public void querySkuDetailsAsync(String type, String sku) {
        if (payComponent == null) {
            return;
        }
        payComponent.querySkuDetailsAsync(type, sku);
    }

    public void queryMissingOrder(ArrayList<String> information) {
        if (payComponent == null) {
            return;
        }
        payComponent.queryMissingOrder(information);
    }

    public void querySkus(String payChannel, ArrayList<String> skuIds) {
        if (payComponent == null) {
            return;
        }
        payComponent.querySkus(payChannel, skuIds);
    }


}
