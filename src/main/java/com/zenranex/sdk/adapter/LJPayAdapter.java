/*
 * Implements IPay with no behaviour. isSupportMethod answers false for every name, and the pay,
 * order-result, missing-order and SKU query methods return at once. A subclass that overrides only
 * some of them keeps these no-ops for the rest.
 */
package com.zenranex.sdk.adapter;

import com.zenranex.sdk.abstraction.IPay;

import java.util.ArrayList;
import java.util.HashMap;

public class LJPayAdapter implements IPay {
    @Override
    public boolean isSupportMethod(String methodname) {
        return false;
    }

    @Override
    public void pay(HashMap<String, Object> payInfo) {

    }

    @Override
    public void onMiddleOrderResult() {

    }

    @Override
    public void queryMissingOrder(ArrayList<String> exsitedOrders) {

    }

    @Override
    public void querySkus(String appType, ArrayList<String> skus) {

    }

    @Override
    public void querySkuDetailsAsync(String type, String skus) {

    }
}
