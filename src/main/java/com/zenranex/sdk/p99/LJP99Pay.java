/*
 * Orders a P99 payment from the platform, opens the P99 page with the order's url and data, and
 * reports the page's own paid or unpaid answer to the platform. The order map is held only in
 * memory between the order and the activity result.
 */
package com.zenranex.sdk.p99;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.listener.IP99PayListener;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.stub.pay.P99Payment;

import java.util.HashMap;

/**
 * P99支付: 向平台下单, 打开P99支付页面(订单的url和data), 返回支付结果. P99没有订单表和验证接口.
 */
public class LJP99Pay implements IP99PayListener {
    /**
     * This code is distinct from MyCard's 10002 and Google's 9001, so each flow takes only its own
     * results.
     */
    static final int REQUEST_CODE = 10004;
    Activity activity;
    HashMap<String, Object> mPayMap;

    public LJP99Pay(Activity activity) {
        this.activity = activity;
        init();
    }

    @Override
    public void init() {
        Log.d("P99", "P99 初始化");
    }

    @Override
    public void onP99Pay(HashMap<String, Object> mheadMap) {
        LJZenranexPlugin.getInstance().requestP99PayOrder(mheadMap, new LJZenranexPlugin.OrderResultCallback() {
            @Override
            public void orderResult(Boolean isSuccess, Object result) {
                if (!isSuccess) {
                    Locojoyplatform.getInstance().onPayResult(false, "p99", result);
                    return;
                }
                @SuppressWarnings("unchecked")
                HashMap<String, Object> map = (HashMap<String, Object>) result;
                // Only the last order is kept, and nothing is written to storage.
                mPayMap = map;
                P99Payment.startPay(activity, (String) map.get("url"), (String) map.get("data"), REQUEST_CODE);
            }
        });
    }

    @Override
    public void queryMissingOrder(LJZenranexPlugin.PayResultCallback callback) {
        // P99没有订单表, 没有可查的漏单
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null map means no order is pending, for example when a result is repeated.
        if (requestCode != REQUEST_CODE || mPayMap == null) {
            return;
        }
        HashMap<String, Object> map = mPayMap;
        mPayMap = null;
        // The outcome rests solely on P99Payment.isPaid with no server check, and the order map is
        // sent either way.
        Locojoyplatform.getInstance().onPayResult(P99Payment.isPaid(resultCode, data), "p99", map);
    }
}
