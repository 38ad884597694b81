/*
 * Adapts the pay adapter interface to LJSSDK. Payment and SKU or missing-order queries are each
 * forwarded unchanged to the LJSSDK singleton, and isSupportMethod reports support by reflecting
 * over this class's own methods.
 */
package com.zenranex.haiwai;

import android.app.Activity;

import com.zenranex.sdk.adapter.LJPayAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class LJSPay extends LJPayAdapter {

    public LJSPay(Activity activity) {

    }

    @Override
    public void pay(HashMap<String, Object> params) {
        // The adapter's own pay runs first, then the real payment is dispatched through LJSSDK.
        super.pay(params);
        LJSSDK.getInstance().pay(params);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        Method[] methods;
        try {
            Class clazz = getClass();

            if (clazz != null) {
                // getDeclaredMethods lists only the methods declared directly on the runtime class
                // and matches by name alone. For example, "pay" returns true, while a name the
                // class only inherits returns false.
                methods = clazz.getDeclaredMethods();

                for (Method method : methods) {
                    String name = method.getName();
                    if (name.equals(methodName)) {

                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    @Override
    public void querySkuDetailsAsync(String sPayChannel, String sCommodityId) {
        LJSSDK.getInstance().querySkuDetailsAsync(sPayChannel, sCommodityId);
    }

    @Override
    public void queryMissingOrder(ArrayList<String> payChannelArray) {
        LJSSDK.getInstance().queryMissingOrder(payChannelArray);
    }

    @Override
    public void querySkus(String payChannel, ArrayList<String> commodityIdLst) {
        LJSSDK.getInstance().querySkus(payChannel, commodityIdLst);
    }
}
