package com.zenranex.sdk.google.googleplay;

import org.json.JSONObject;

/**
 * Stand-in for the Play billing helper's SkuDetails: one product of the stand-in's catalog file.
 */
public class SkuDetails {
    String mSku;
    String mType;
    String mPrice;
    long mPriceAmountMicros;
    String mPriceCurrencyCode;
    String mTitle;
    String mJson;

    SkuDetails(JSONObject o) {
        mJson = o.toString();
        mSku = o.optString("productId");
        mType = o.optString("type");
        mPrice = o.optString("price");
        mPriceAmountMicros = o.optLong("price_amount_micros");
        mPriceCurrencyCode = o.optString("price_currency_code");
        mTitle = o.optString("title");
    }

    public String getSku() {
        return mSku;
    }

    public String getType() {
        return mType;
    }

    public String getPrice() {
        return mPrice;
    }

    public long getPriceAmountMicros() {
        return mPriceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return mPriceCurrencyCode;
    }

    public String getTitle() {
        return mTitle;
    }

    public String toString() {
        return "SkuDetails:" + mJson;
    }
}
