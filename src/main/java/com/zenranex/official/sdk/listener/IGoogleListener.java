/*
 * Contract for a loadable Google component that covers login, binding, payment, sharing, product
 * queries and device information. LJGooglePlugin loads it by PLUGIN_TYPE and forwards each call to
 * it.
 */
package com.zenranex.official.sdk.listener;

import android.content.Context;
import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.module.LJZenranexPlugin;

import java.util.ArrayList;
import java.util.HashMap;

public interface IGoogleListener {
    public static final String PLUGIN_TYPE = "com.zenranex.sdk.google.Google";
    
    void init();
    
    void googleAuthLogin();
    
    void googlePlusLogin();
    
    void googleGameLogin();
    
    void googleAccountLogin();
    
    void googleAccountBind();

    void googleAuthBind();
    
    void googlePlusBind();
    
    void googleGameBind();
    
    void unBind();
    
    void logout();
    
    void googlePay(HashMap<String, Object> mheadMap);
    
    
    /**
     * Returned as a plain Object, so callers cast it to the type the implementation uses.
     */
    public Object getGoogleGameApiClient();

    void googlePlusShareLink(HashMap<String, Object> data);

    void googlePlusSharePhoto(HashMap<String, Object> data);

    String getADID(Context context);

    public void querySkuDetailsAsync(String skuId, PayQuerySkuDetailsFinishedListener payQuerySkuDetailsFinishedListener);

    public void queryMissingOrder(ArrayList<String> productIds, LJZenranexPlugin.PayResultCallback resultCallback);

    public void querySkus(ArrayList<String> mproductIds, PayQuerySkuDetailsFinishedListener payQuerySkuDetailsFinishedListener);
    
    /**
     * LJGooglePlugin passes its caller's PluginAction straight through, together with the standard
     * activity-result arguments.
     */
    void onActivityResult(Locojoyplatform.PluginAction plugAction ,int requestCode, int resultCode, Intent data);

	public Boolean isGooglePlayService(Context context);

    /**
     * Reports an advertising id together with a flag for limit-ad-tracking.
     */
    public interface ADIDCallback {
        public void onADIDInfo(String adid, Boolean limitAdTracking);
    }

}
