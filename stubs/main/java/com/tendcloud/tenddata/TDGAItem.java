// Stand-in for TalkingData's item API (com.tendcloud.tenddata.TDGAItem): records and logs each call
// through TalkingDataGA.calls().
package com.tendcloud.tenddata;

public class TDGAItem {
    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        TalkingDataGA.record("TDGAItem.onPurchase", item, itemNumber, priceInVirtualCurrency);
    }

    public static void onUse(String item, int itemNumber) {
        TalkingDataGA.record("TDGAItem.onUse", item, itemNumber);
    }
}
