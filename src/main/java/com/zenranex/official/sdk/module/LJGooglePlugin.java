/*
 * Lazily created singleton that fronts an optional Google component, which init loads through
 * PluginFactory by IGoogleListener.PLUGIN_TYPE. Every call checks isPlugin first. When no
 * component is loaded, a call either returns silently or returns a fallback: null for the game
 * client, an empty string for the ADID and false for the Play-services check. Login, bind, unbind
 * and share calls set a GOOGLEAUTH, GOOGLEPLUS, GOOGLEGAME, GOOGLEACCOUNT or GOOGLEPAY action on
 * Locojoyplatform before delegating. The product and missing-order queries set GOOGLEPAY after
 * delegating. logout, the getters and onActivityResult leave the action unchanged.
 */
package com.zenranex.official.sdk.module;

import android.content.Context;
import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.factory.PluginFactory;
import com.zenranex.official.sdk.listener.IGoogleListener;
import com.zenranex.official.sdk.listener.PayQuerySkuDetailsFinishedListener;
import com.zenranex.official.sdk.utils.JoySdkLogger;

import java.util.ArrayList;
import java.util.HashMap;

public class LJGooglePlugin {
    /**
     * Null until init finds a component; isPlugin tests exactly this field.
     */
    IGoogleListener googleComponent;
    String googleADID;
    public static LJGooglePlugin instance;


    /**
     * Creates the instance on the first call, without locking; init must follow before any
     * delegating call has an effect.
     */
    public static LJGooglePlugin getInstance() {
        if (instance == null) {
            instance = new LJGooglePlugin();
        }
        return instance;
    }

    public LJGooglePlugin() {
    }

    public void init() {
        // A null result leaves the wrapper inactive; calling init again replaces the earlier
        // component.
        googleComponent = (IGoogleListener) PluginFactory.getInstance().initPlugin(IGoogleListener.PLUGIN_TYPE);
    }

    public Boolean isPlugin() {
        if (googleComponent != null) {
            return true;
        }
        return false;
    }

    /**
     * google登陆
     */
    public void googleAuthLogin() {
        if (!isPlugin()) {
            return;
        }
        // The action is recorded before delegating, so it is already set while the component's
        // googleAuthLogin runs.
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEAUTH);
        googleComponent.googleAuthLogin();
    }

    /**
     * googlePlus社交登陆
     */
    public void googlePlusLogin() {
        if (!isPlugin()) {
            return;
        }
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPLUS);
        googleComponent.googlePlusLogin();
    }

    /**
     * googlePlus分享
     */
    public void googlePlusShare() {
        if (!isPlugin()) {
            return;
        }
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPLUS);
        googleComponent.googlePlusLogin();
    }

    /**
     * google游戏服务登陆
     */
    public void googleGameLogin() {
        if (!isPlugin()) {
            return;
        }
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEGAME);
        googleComponent.googleGameLogin();
    }

    /**
     * google账号
     */
    public void googleAccountLogin() {
        if (!isPlugin()) {
            return;
        }
        // Account login and account bind share the GOOGLEACCOUNT action, just as the auth, plus
        // and game flows each share one action between login and bind.
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEACCOUNT);
        googleComponent.googleAccountLogin();
    }

    /**
     * google账号绑定
     */
    public void googleAccountBind() {
        if (!isPlugin()) {
            return;
        }
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEACCOUNT);
        googleComponent.googleAccountBind();
    }

    /**
     * 跳转到google支付
     */
    public void googlePay(HashMap<String, Object> mheadMap) {
        if (!isPlugin()) {
            return;
        }
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPAY);
        googleComponent.googlePay(mheadMap);
    }

    /**
     * The action comes from the caller, not from Locojoyplatform, and the result code is logged
     * before forwarding.
     */
    public void onActivityResult(Locojoyplatform.PluginAction plugAction, int requestCode, int resultCode, Intent data) {
        if (!isPlugin()) {
            return;
        }
        JoySdkLogger.d("结果回调===" + resultCode);
        googleComponent.onActivityResult(plugAction, requestCode, resultCode, data);
    }

    public void googleAuthBind() {
        if (!isPlugin()) {
            return;
        }
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEAUTH);
        googleComponent.googleAuthBind();
    }

    public void googlePlusBind() {
        if (!isPlugin()) {
            return;
        }
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPLUS);
        googleComponent.googlePlusBind();
    }

    public void googleGameBind() {
        if (!isPlugin()) {
            return;
        }
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEGAME);
        googleComponent.googleGameBind();
    }

    public void unBind() {
        if (!isPlugin()) {
            return;
        }
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEGAME);
        googleComponent.unBind();
    }

    /**
     * 查询google商店商品详情
     */
    public void querySkuDetailsAsync(String sku, PayQuerySkuDetailsFinishedListener payQuerySkuDetailsFinishedListener) {
        if (!isPlugin()) {
            return;
        }
        // The action is set only after the query call returns, so a listener invoked synchronously
        // inside the query still sees the previous action.
        googleComponent.querySkuDetailsAsync(sku, payQuerySkuDetailsFinishedListener);
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPAY);
    }

    /**
     * 查询缺漏订单
     */
    public void queryMissingOrder(ArrayList<String> productIds, LJZenranexPlugin.PayResultCallback resultCallback) {
        if (!isPlugin()) {
            return;
        }
        // Without a component resultCallback is never invoked; productIds is forwarded as given.
        googleComponent.queryMissingOrder(productIds, resultCallback);
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPAY);
    }

    /**
     * 查询Google Play 商品信息
     */
    public void querySkus(ArrayList<String> productIds, PayQuerySkuDetailsFinishedListener payQuerySkuDetailsFinishedListener) {
        if (!isPlugin()) {
            return;
        }
        googleComponent.querySkus(productIds, payQuerySkuDetailsFinishedListener);
        // Same order as querySkuDetailsAsync: delegate first, then set GOOGLEPAY.
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPAY);
    }

    public void logout() {
        if (!isPlugin()) {
            return;
        }
        googleComponent.logout();
    }

    /**
     * Returns null when no component is loaded, so callers must check before casting the Object.
     */
    public Object getGoogleGameApiClient() {
        if (isPlugin()) {
            return googleComponent.getGoogleGameApiClient();
        }
        return null;
    }

    /**
     * Share methods set GOOGLEPLUS, so the share screen's result reaches GooglePlus, and silently
     * skip when no component is loaded.
     */
    public void shareGooglePlusLink(HashMap<String, Object> data) {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPLUS);
            googleComponent.googlePlusShareLink(data);
        }
    }

    /**
     * Same flow as shareGooglePlusLink, but forwards to the photo share.
     */
    public void shareGooglePlusPhoto(HashMap<String, Object> data) {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPLUS);
            googleComponent.googlePlusSharePhoto(data);
        }
    }

    public String getADID(Context context) {
        // An empty string can mean either that no component is loaded or that the component
        // returned an empty id; isPlugin tells the two apart.
        return isPlugin() ? googleComponent.getADID(context) : "";
    }

    public Boolean isGooglePlayService(Context context) {
        if (isPlugin()) {
            // Without a component the answer is false, the same value a loaded component could
            // return.
            return googleComponent.isGooglePlayService(context);
        }
        return false;
    }
}
