/*
 * Contract for the MyCard pay plugin named in PLUGIN_TYPE. It starts a payment from a header map,
 * looks up missing orders through a PayResultCallback, and receives forwarded activity results.
 */
package com.zenranex.official.sdk.listener;

import android.content.Intent;

import com.zenranex.official.sdk.module.LJZenranexPlugin;

import java.util.HashMap;

public interface IMyCardPayListener {
    /**
     * Fully qualified class name of the implementation for this interface.
     */
    public static final String PLUGIN_TYPE = "com.zenranex.sdk.mycard.LJMyCardPay";

	void init();

	void onMyCardPay(HashMap<String, Object> mheadMap);

	void queryMissingOrder(LJZenranexPlugin.PayResultCallback callback);

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
