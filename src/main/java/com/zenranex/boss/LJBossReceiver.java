package com.zenranex.boss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tendcloud.tenddata.TDGAVirtualCurrency;

/**
 * 用于接收广播.
 */
public class LJBossReceiver extends BroadcastReceiver {
    String action = "com.zenranex.sdk.boss";
    String orderRequestAction = "com.zenranex.sdk.boss.onChargeRequest";
    String orderAction = "com.zenranex.sdk.boss.onChargeSuccess";

    /**
     * Only the action "com.zenranex.sdk.boss" is handled. The int extra "type" chooses the event: 1
     * is a charge request, 2 is a charge success, and any other value, including a missing extra
     * read as 0, is ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("LJBossReceiver---------------:" + intent.getExtras());
        if (action.equals(intent.getAction())) {
            if (1 == intent.getIntExtra("type", 0)) {
                // Missing numeric extras arrive as 0 and missing string extras as null.
                TDGAVirtualCurrency.onChargeRequest(intent.getStringExtra("order") //订单ID
                        , intent.getStringExtra("iapId") //道具ID
                        , intent.getDoubleExtra("monAmnt", 0) //游戏币数量
                        , intent.getStringExtra("monType") //货币类型（人民币等）
                        , intent.getDoubleExtra("realMon", 0) //现实货币金额
                        , intent.getStringExtra("payType") //支付方式
                );
            } else if(2 == intent.getIntExtra("type", 0)) {
                TDGAVirtualCurrency.onChargeSuccess(intent.getStringExtra("order")); //订单ID
            }
        }
    }
}
