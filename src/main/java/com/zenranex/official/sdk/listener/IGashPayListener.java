/*
 * Contract for a loadable Gash payment component. LJGashPayPlugin loads it through PluginFactory
 * by PLUGIN_TYPE and forwards init, payments, missing-order queries and activity results to it.
 */
package com.zenranex.official.sdk.listener;

import android.content.Intent;

import com.zenranex.official.sdk.module.LJZenranexPlugin;

import java.util.HashMap;

public interface IGashPayListener {
    public static final String PLUGIN_TYPE = "com.zenranex.sdk.gash.LJGashPay";

	void init();

	void onGashPay(HashMap<String, Object> mheadMap);

	void queryMissingOrder(LJZenranexPlugin.PayResultCallback callback);

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
