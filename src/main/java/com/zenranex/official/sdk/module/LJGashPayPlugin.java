/*
 * Lazily created singleton that forwards Gash payment calls to a component PluginFactory loads by
 * IGashPayListener.PLUGIN_TYPE, and does nothing when none is loaded. Payments and missing-order
 * queries set GASHPAY as the current plugin action before delegating.
 */
package com.zenranex.official.sdk.module;

import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.factory.PluginFactory;
import com.zenranex.official.sdk.listener.IGashPayListener;

import java.util.HashMap;

public class LJGashPayPlugin {
	IGashPayListener gashPayComponent;
	private static LJGashPayPlugin instance;


	public static LJGashPayPlugin getInstance() {
		if (instance == null) {
			instance = new LJGashPayPlugin();
		}
		return instance;
	}

	public LJGashPayPlugin() {
	}

	public void init() {
		// A null result keeps isPlugin false, so every later call does nothing.
		gashPayComponent = (IGashPayListener) PluginFactory.getInstance().initPlugin(IGashPayListener.PLUGIN_TYPE);
	}
	
	public Boolean isPlugin(){
		if (gashPayComponent == null) {
			return false;
		}
		return true;
	}
	
	public void onGashPay(HashMap<String, Object> mheadMap) {
		if (!isPlugin()){
			return;
		}
		Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GASHPAY);
		gashPayComponent.onGashPay(mheadMap);
	}

	/**
	 * 查询缺漏订单
	 */
	public void queryMissingOrder(LJZenranexPlugin.PayResultCallback callback) {
		// Without a loaded component the callback is never invoked.
		if (!isPlugin()){
			return;
		}
		Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GASHPAY);
		gashPayComponent.queryMissingOrder(callback);
	}
	
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!isPlugin()){
			return;
		}
		// Forwarded without changing the current plugin action.
		gashPayComponent.onActivityResult(requestCode, resultCode, data);
	}
}
