package com.zenranex.sdk.google.googleplay;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the Play billing helper's Purchase: a paid purchase made through the stand-in. Its
 * signature is the base64 SHA-256 digest of its purchase data (the stand-in has no store key).
 */
public class Purchase {
    String mOrderId;
    String mSku;
    String mDeveloperPayload;
    String mOriginalJson;
    String mSignature;

    Purchase(String packageName, String sku, String developerPayload) throws Exception {
        mOrderId = "GPA." + UUID.randomUUID();
        mSku = sku;
        mDeveloperPayload = developerPayload;
        mOriginalJson = new JSONObject().put("orderId", mOrderId).put("packageName", packageName)
                .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("developerPayload", developerPayload).put("purchaseToken", UUID.randomUUID().toString()).toString();
        mSignature = Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-256").digest(mOriginalJson.getBytes("UTF-8")));
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public String toString() {
        return "PurchaseInfo:" + mOriginalJson;
    }
}
