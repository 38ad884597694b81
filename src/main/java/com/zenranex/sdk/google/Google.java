/*
 * Adapts the IGoogleListener calls onto five Google helpers (auth, plus, game, account and pay),
 * all bound to one Activity. The constructor runs init, which builds the helpers only when
 * LJGoogleUtils reports Google Play services; without them every helper stays null and the helper
 * calls below do nothing. Login and bind methods start a helper's sign-in flow and then record
 * LOGIN, BIND or UNBIND on the GoogleApi singleton. The activity result must later come through
 * onActivityResult with the matching PluginAction so it reaches the helper that started the flow.
 * Advertising-ID and availability queries go straight to LJGoogleUtils.
 */
package com.zenranex.sdk.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.official.sdk.listener.IGoogleListener;
import com.zenranex.official.sdk.listener.PayQuerySkuDetailsFinishedListener;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.google.auth.GoogleAuth;
import com.zenranex.sdk.google.googleplay.GooglePay;

import java.util.ArrayList;
import java.util.HashMap;

public class Google implements IGoogleListener {
    /**
     * The Activity given to every helper at construction and passed again to the share methods.
     */
    Activity context;
    GoogleAuth mGoogleAuth;
    GooglePlus mGooglePlus;
    GoogleGame mGoogleGame;
    GoogleAccount mGoogleAccount;
    GooglePay mGooglePay;

    public Google(Activity act) {
        this.context = act;
        init();
    }

    @Override
    public void init() {
        JoySdkLogger.d("init Google....");
        // All five helpers are assigned together here, so a null helper means Play services were
        // not available when init ran.
        if (LJGoogleUtils.isGooglePlayService(context)) {
            mGoogleAuth = new GoogleAuth(context);
            mGooglePlus = new GooglePlus(context);
            mGoogleGame = new GoogleGame(context);
            mGoogleAccount = new GoogleAccount(context);
            mGooglePay = new GooglePay(context);
        }
    }

    @Override
    public void googleAuthLogin() {

        System.out.println("googleAuthLogin()-----------");
        // The LOGIN action is recorded only when the auth helper exists, unlike the other login
        // and bind methods.
        if (mGoogleAuth != null) {
            mGoogleAuth.login(LoginOrBindType.GOOGLEAUTH);
            GoogleApi.getInstance().setAction(GoogleApi.Action.LOGIN);
        }
    }

    @Override
    public void googleAccountLogin() {
        // ischeck chooses between the account-picker flow and the GoogleAuth flow tagged GOOGLE.
        // For example, if ischeck is true but mGoogleAccount is null, no flow starts, yet LOGIN is
        // still recorded below.
        if (LJGoogleUtils.ischeck(context)) {
            if (mGoogleAccount != null) {
                mGoogleAccount.login();
            }
        } else {
            if (mGoogleAuth != null) {
                mGoogleAuth.login(LoginOrBindType.GOOGLE);
            }
        }
        // This runs whether or not a helper started a flow, so the recorded action changes either
        // way.
        GoogleApi.getInstance().setAction(GoogleApi.Action.LOGIN);
    }

    @Override
    public void googleAccountBind() {
        // When ischeck is true but mGoogleAccount is null, this falls through to the GoogleAuth
        // flow instead of doing nothing as googleAccountLogin does.
        if (LJGoogleUtils.ischeck(context) && mGoogleAccount != null) {
            mGoogleAccount.login();
        } else if (mGoogleAuth != null) {
            mGoogleAuth.login(LoginOrBindType.GOOGLE);
        }
        GoogleApi.getInstance().setAction(GoogleApi.Action.BIND);
    }

    @Override
    public void googlePlusLogin() {
        if (mGooglePlus != null) {
            mGooglePlus.login();
        }
        GoogleApi.getInstance().setAction(GoogleApi.Action.LOGIN);
    }

    @Override
    public void googleGameLogin() {
        if (mGoogleGame != null) {
            mGoogleGame.login();
        }
        GoogleApi.getInstance().setAction(GoogleApi.Action.LOGIN);
    }

    @Override
    public void googlePay(HashMap<String, Object> payMap) {
        // Payment and SKU queries go only to mGooglePay and record no action on GoogleApi.
        if (mGooglePay != null) {
            mGooglePay.pay(payMap);
        }
    }

    @Override
    public void onActivityResult(Locojoyplatform.PluginAction action, int requestCode,
                                 int resultCode, Intent data) {
        JoySdkLogger.d("google 结果回调====" + resultCode);
        // Results are routed by the PluginAction the caller passes, not by requestCode; each
        // helper checks requestCode itself. GOOGLEACCOUNT reaches both mGoogleAuth and
        // mGoogleAccount, since googleAccountLogin may have started either flow; GoogleAccount
        // reacts only to request codes 1000, 1001 and 1002.
        if (mGoogleAuth != null && (action == Locojoyplatform.PluginAction.GOOGLEAUTH || action == Locojoyplatform.PluginAction.GOOGLEACCOUNT)) {
            mGoogleAuth.onActivityResult(requestCode, resultCode, data);
        }
        if (mGooglePlus != null && action == Locojoyplatform.PluginAction.GOOGLEPLUS) {
            mGooglePlus.onActivityResult(requestCode, resultCode, data);
        }
        if (mGoogleGame != null && action == Locojoyplatform.PluginAction.GOOGLEGAME) {
            mGoogleGame.onActivityResult(requestCode, resultCode, data);
        }
        if (mGoogleAccount != null && action == Locojoyplatform.PluginAction.GOOGLEACCOUNT) {
            mGoogleAccount.onActivityResult(requestCode, resultCode, data);
        }
        if (mGooglePay != null && action == Locojoyplatform.PluginAction.GOOGLEPAY) {
            mGooglePay.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void googleAuthBind() {
        if (mGoogleAuth != null) {
            // This is the same GOOGLEAUTH flow as googleAuthLogin; only the recorded action
            // differs, and here it is recorded even when the helper is missing.
            mGoogleAuth.login(LoginOrBindType.GOOGLEAUTH);
        }
        GoogleApi.getInstance().setAction(GoogleApi.Action.BIND);
    }

    @Override
    public void googlePlusBind() {
        if (mGooglePlus != null) {
            mGooglePlus.login();
        }
        GoogleApi.getInstance().setAction(GoogleApi.Action.BIND);
    }

    @Override
    public void googleGameBind() {
        if (mGoogleGame != null) {
            mGoogleGame.login();
        }
        GoogleApi.getInstance().setAction(GoogleApi.Action.BIND);
    }


    @Override
    public void querySkuDetailsAsync(String skuType, PayQuerySkuDetailsFinishedListener finishedListener) {
        if (mGooglePay != null) {
            mGooglePay.querySkuDetailsAsync(skuType, finishedListener);
        }
    }

    @Override
    public void queryMissingOrder(ArrayList<String> skuTypes, LJZenranexPlugin.PayResultCallback payResultCallback) {
        if (mGooglePay != null) {
            mGooglePay.queryMissingOrder(skuTypes, payResultCallback);
        }
    }

    @Override
    public void querySkus(ArrayList<String> skuTypes, PayQuerySkuDetailsFinishedListener finishedListener) {
        if (mGooglePay != null) {
            mGooglePay.querySkus(skuTypes, finishedListener);
        }
    }

    /**
     * Sign-out goes to four helpers; mGooglePay gets no logout call, and the GoogleApi action is
     * left unchanged.
     */
    @Override
    public void logout() {
        if (mGoogleAuth != null) {
            mGoogleAuth.logout();
        }
        if (mGooglePlus != null) {
            mGooglePlus.logout();
        }
        if (mGoogleGame != null) {
            mGoogleGame.logout();
        }
        if (mGoogleAccount != null) {
            mGoogleAccount.logout();
        }

    }

    @Override
    public Object getGoogleGameApiClient() {
        // Callers get null when Play services were unavailable at init.
        if (mGoogleGame == null) {
            return null;
        }
        return mGoogleGame.getGoogleGameApiClient();
    }

    @Override
    public void googlePlusSharePhoto(HashMap<String, Object> settings) {
        if (mGooglePlus != null) {
            mGooglePlus.shareGooglePlusPhoto(context, settings);
        }
    }

    @Override
    public void googlePlusShareLink(HashMap<String, Object> settings) {
        if (mGooglePlus != null) {
            mGooglePlus.shareGooglePlusLink(context, settings);
        }
    }

    @Override
    public void unBind() {
        System.out.println("mGooglePlus ------------------------------------- unBind()");
        // Starts the game helper's sign-in flow, then records UNBIND.
        if (mGoogleGame != null) {
            mGoogleGame.login();
        }
        GoogleApi.getInstance().setAction(GoogleApi.Action.UNBIND);
    }

    /**
     * The advertising-ID methods use the Context passed in, not the stored Activity.
     */
    public void getADIDInfo(Context context, IGoogleListener.ADIDCallback callback) {
        LJGoogleUtils.getADIDInfo(context, callback);
    }

    @Override
    public String getADID(Context context) {
        return LJGoogleUtils.getADID(context);
    }

    public Boolean isLimitAdTrackingEnabled(Context context) {
        return LJGoogleUtils.isLimitAdTrackingEnabled(context);
    }

    @Override
    public Boolean isGooglePlayService(Context context) {
        return LJGoogleUtils.isGooglePlayService(context);
    }

}
