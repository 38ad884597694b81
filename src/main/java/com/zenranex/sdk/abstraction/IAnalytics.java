/*
 * Contract for an analytics component covering lifecycle hooks, the player's account, server,
 * level and currency, charge and item events, mission begin/complete/fail, and free-form events.
 * Every call except isSupportMethod takes the Activity, and values arrive as strings, apart from
 * the onEvent map.
 */
package com.zenranex.sdk.abstraction;

import android.app.Activity;

import java.util.HashMap;

/**
 * Analytics component, loaded by class name.
 */
public interface IAnalytics {

    void init(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void setAccount(Activity activity, String accountId);

    void setGameServer(Activity activity, String gameServer);

    void setUserId(Activity activity, String userId, String userName);

    void setLevel(Activity activity, String level);

    void setVipLevel(Activity activity, String vipLevel);

    void setVirtualCurrencyAmount(Activity activity, String currencyType, String currencyAmount);

    /**
     * Amounts and currencies are passed as text; the contract does not fix their format.
     */
    void onChargeRequest(Activity activity, String orderId, String iapId, String currencyAmount, String currencyType, String realCurrencyA, String realCurrencyB, String payType);

    void onChargeSuccess(Activity activity, String orderId);

    void onPurchase(Activity activity, String itemId, String itemCount, String args);

    void onUse(Activity activity, String itemId, String itemCount, String args);

    void onBegin(Activity activity, String missionId);

    void onCompleted(Activity activity, String missionId);

    void onFailed(Activity activity, String missionId, String cause);

    void onEvent(Activity activity, String eventId, HashMap<String, Object> params);

    boolean isSupportMethod(String methodName);
}
