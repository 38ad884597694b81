// Stand-in for TalkingData's charge API (com.tendcloud.tenddata.TDGAVirtualCurrency): records and logs
// each call through TalkingDataGA.calls().
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {
    /** As its callers use it: game currency amount, currency type, real money amount, payment type. */
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double realCurrencyAmount, String paymentType) {
        TalkingDataGA.record("TDGAVirtualCurrency.onChargeRequest", orderId, iapId, currencyAmount, currencyType,
                realCurrencyAmount, paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        TalkingDataGA.record("TDGAVirtualCurrency.onChargeSuccess", orderId);
    }
}
