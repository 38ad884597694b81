/*
 * Orders a MyCard payment from the platform, saves the order's auth and trade data in the SDK
 * database, and opens the MyCard page. On the activity result it either reports an unpaid result
 * or asks the platform to verify. The order map and record are held in fields until
 * onActivityResult consumes them, so a new order replaces the pending one.
 */
package com.zenranex.sdk.mycard;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.db.MyCardPayInfo;
import com.zenranex.official.sdk.db.ZenranexSdkDbManager;
import com.zenranex.official.sdk.listener.IMyCardPayListener;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.stub.pay.MyCardPayment;

import java.util.HashMap;

/**
 * MyCard支付: 向平台下单, 存入数据库, 打开MyCard支付页面, 支付后去平台验证.
 */
public class LJMyCardPay implements IMyCardPayListener {
    /**
     * Results with other codes are skipped, so this must differ from the other codes the activity
     * routes, such as 9001 and 10004.
     */
    static final int REQUEST_CODE = 10002;
    Activity activity;
    HashMap<String, Object> mPayMap;
    MyCardPayInfo mPayInfo;

    public LJMyCardPay(Activity activity) {
        this.activity = activity;
        init();
    }

    @Override
    public void init() {
        Log.d("MyCard", "MyCard 初始化");
    }

    @Override
    public void onMyCardPay(HashMap<String, Object> mheadMap) {
        LJZenranexPlugin.getInstance().requestMyCardPayOrder(mheadMap, new LJZenranexPlugin.OrderResultCallback() {
            @Override
            public void orderResult(Boolean isSuccess, Object result) {
                // A failed order is reported with the server's result, and nothing is stored.
                if (!isSuccess) {
                    Locojoyplatform.getInstance().onPayResult(false, "mycard", result);
                    return;
                }
                @SuppressWarnings("unchecked")
                HashMap<String, Object> map = (HashMap<String, Object>) result;
                MyCardPayInfo info = new MyCardPayInfo();
                info.setOrder((String) map.get("order"));
                info.setSku((String) map.get("sku"));
                info.setMycardauth((String) map.get("mycardauth"));
                info.setMycardtradeseq((String) map.get("mycardtradeseq"));
                info.setToken(Locojoyplatform.getInstance().getToken());
                info.setAccountid(Locojoyplatform.getInstance().getUserID());
                // The record is written before the page opens, so it exists even if the activity
                // result never arrives.
                ZenranexSdkDbManager.getInstance().insertMyCard(info);
                mPayMap = map;
                mPayInfo = info;
                MyCardPayment.startPay(activity, info.getMycardauth(), REQUEST_CODE);
            }
        });
    }

    @Override
    public void queryMissingOrder(LJZenranexPlugin.PayResultCallback callback) {
        LJZenranexPlugin.getInstance().verifyCheckMyCardPay(callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null map means no order is waiting, for example when a second result comes for the
        // same code.
        if (requestCode != REQUEST_CODE || mPayMap == null) {
            return;
        }
        // The record is captured now because a new order could replace mPayInfo before
        // verification answers.
        final MyCardPayInfo info = mPayInfo;
        HashMap<String, Object> map = mPayMap;
        // Clearing the map first makes any later result with this code return early.
        mPayMap = null;
        if (!MyCardPayment.isPaid(resultCode, data)) {
            // 未支付: 订单留在数据库里, 由查漏单去平台确认
            Locojoyplatform.getInstance().onPayResult(false, "mycard", map);
            return;
        }
        LJZenranexPlugin.getInstance().verifyMyCardPay(map, new LJZenranexPlugin.PayResultCallback() {
            @Override
            public void onPayResult(Boolean result, Object object) {
                Locojoyplatform.getInstance().onPayResult(result, "mycard", object);
                if (result) {
                    // Only a verified success deletes the record; a failed check leaves it in the
                    // database.
                    ZenranexSdkDbManager.getInstance().removeMyCard(info);
                }
            }
        });
    }
}
