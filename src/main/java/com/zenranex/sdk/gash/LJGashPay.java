/*
 * Drives a Gash payment in two stages. onGashPay asks the platform for an order, saves it with the
 * current token and user id to the local database, keeps it in mPayMap and mPayInfo, and opens the
 * payment page with REQUEST_CODE. onActivityResult uses that pending order once; on a paid result
 * it asks the platform to verify it, and deletes the database row only after verification
 * succeeds. Unpaid orders and orders that fail verification stay stored for queryMissingOrder.
 */
package com.zenranex.sdk.gash;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.db.GashPayInfo;
import com.zenranex.official.sdk.db.ZenranexSdkDbManager;
import com.zenranex.official.sdk.listener.IGashPayListener;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.stub.pay.GashPayment;

import java.util.HashMap;

/**
 * GASH支付: 向平台下单, 存入数据库, 打开GASH支付页面, 支付后去平台验证.
 */
public class LJGashPay implements IGashPayListener {
    static final int REQUEST_CODE = 10003;
    Activity activity;
    /**
     * Set when the payment page opens and cleared once its result is handled; null means no
     * payment is pending.
     */
    HashMap<String, Object> mPayMap;
    GashPayInfo mPayInfo;

    public LJGashPay(Activity activity) {
        this.activity = activity;
        init();
    }

    @Override
    public void init() {
        Log.d("Gash", "Gash 初始化");
    }

    @Override
    public void onGashPay(HashMap<String, Object> mheadMap) {
        LJZenranexPlugin.getInstance().requestGashPayOrder(mheadMap, new LJZenranexPlugin.OrderResultCallback() {
            @Override
            public void orderResult(Boolean isSuccess, Object result) {
                if (!isSuccess) {
                    Locojoyplatform.getInstance().onPayResult(false, "gash", result);
                    return;
                }
                @SuppressWarnings("unchecked")
                HashMap<String, Object> map = (HashMap<String, Object>) result;
                GashPayInfo info = new GashPayInfo();
                info.setOrder((String) map.get("order"));
                info.setSku((String) map.get("sku"));
                info.setGashauth((String) map.get("gashauth"));
                info.setMoney((String) map.get("money"));
                info.setCurrency((String) map.get("currency"));
                info.setToken(Locojoyplatform.getInstance().getToken());
                info.setAccountid(Locojoyplatform.getInstance().getUserID());
                // Saved before the page opens, so the order is on record even when no result comes
                // back.
                ZenranexSdkDbManager.getInstance().insertGash(info);
                mPayMap = map;
                mPayInfo = info;
                GashPayment.startPay(activity, info.getGashauth(), REQUEST_CODE);
            }
        });
    }

    @Override
    public void queryMissingOrder(LJZenranexPlugin.PayResultCallback callback) {
        LJZenranexPlugin.getInstance().verifyCheckGashPay(callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || mPayMap == null) {
            return;
        }
        final GashPayInfo info = mPayInfo;
        HashMap<String, Object> map = mPayMap;
        // Cleared before the result is checked, so a repeated result for the same request is
        // ignored.
        mPayMap = null;
        if (!GashPayment.isPaid(resultCode, data)) {
            // 未支付: 订单留在数据库里, 由查漏单去平台确认
            Locojoyplatform.getInstance().onPayResult(false, "gash", map);
            return;
        }
        LJZenranexPlugin.getInstance().verifyGashPay(map, new LJZenranexPlugin.PayResultCallback() {
            @Override
            public void onPayResult(Boolean result, Object object) {
                Locojoyplatform.getInstance().onPayResult(result, "gash", object);
                if (result) {
                    // In this class the row is removed only when verification succeeds; otherwise
                    // it remains for queryMissingOrder.
                    ZenranexSdkDbManager.getInstance().removeGash(info);
                }
            }
        });
    }
}
