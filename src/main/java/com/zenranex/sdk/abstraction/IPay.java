/*
 * Contract for a pay component. A payment takes an untyped map, and SKU queries take either a list
 * or a single string of SKUs.
 */
package com.zenranex.sdk.abstraction;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pay component, plugin type 2.
 */
public interface IPay {

    boolean isSupportMethod(String methodname);

    void pay(HashMap<String, Object> payInfo);

    void onMiddleOrderResult();

    void queryMissingOrder(ArrayList<String> exsitedOrders);

    void querySkus(String appType, ArrayList<String> skus);

    void querySkuDetailsAsync(String type, String skus);
}
