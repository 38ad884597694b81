/*
 * Forwards game analytics calls to a single analytics plugin that init obtains from PluginFactory
 * by class name. The calls cover lifecycle, player profile, item, mission, custom event and charge
 * events. getInstance creates one shared instance on first use, and init must run on it before any
 * forwarding method has an effect. Every other method first checks the stored component and
 * returns without doing anything while it is null, so calls made before init, or after the factory
 * gave back null, are dropped without error. Arguments pass through unchanged except in
 * onChargeRequest, which reorders them.
 */
package com.zenranex.sdk.plugin;

import android.app.Activity;

import com.zenranex.sdk.abstraction.IAnalytics;
import com.zenranex.sdk.factory.PluginFactory;

import java.util.HashMap;

public class LJAnalyticsAPI {
    private static LJAnalyticsAPI instance;
    /**
     * Set only by init and null until then; each forwarding method tests it, so a missing plugin
     * turns every call into a no-op instead of a NullPointerException.
     */
    private IAnalytics analyticsComponent;


    public void init() {
        // The cast assumes the loaded object implements IAnalytics; if it does not,
        // ClassCastException is thrown and the field keeps its earlier value. Calling init again
        // replaces the component with whatever the factory returns that time.
        analyticsComponent = (IAnalytics) PluginFactory.getInstance().initPlugin("com.zenranex.boss.ZenranexBossApi");
        System.out.println("LJAnalyticsAPI");
    }

    /**
     * Returns the same object on every call once it exists; the loaded component lives on that
     * object, so callers must go through this accessor to reach it.
     */
    public static LJAnalyticsAPI getInstance() {
        if (instance == null) {
            instance = new LJAnalyticsAPI();
        }
        return instance;
    }

    /**
     * Passes the activity to the plugin's own init step, which is separate from init(): init()
     * only loads the plugin and has to come first, or this call does nothing.
     */
    public void initAnalytics(Activity activity) {
        if (analyticsComponent == null) {
            return;
        }
        analyticsComponent.init(activity);
    }

    /**
     * onResume and onPause only forward, so the host activity has to call them itself from its own
     * lifecycle callbacks.
     */
    public void onResume(Activity activity) {
        if (analyticsComponent == null) {
            return;
        }
        analyticsComponent.onResume(activity);
    }

    public void onPause(Activity activity) {
        if (analyticsComponent == null) {
            return;
        }
        analyticsComponent.onPause(activity);
    }

    public void setAccount(Activity activity, String accountId) {
        if (analyticsComponent == null) {
            return;
        }
        analyticsComponent.setAccount(activity, accountId);
    }

    public void setGameServer(Activity activity, String gameServerName) {
        if (analyticsComponent == null) {
            return;
        }
        analyticsComponent.setGameServer(activity, gameServerName);
    }

    public void setUserId(Activity activity, String playerId, String playerName) {
        if (analyticsComponent == null) {
            return;
        }
        analyticsComponent.setUserId(activity, playerId, playerName);
    }

    public void setLevel(Activity activity, String level) {
        if (analyticsComponent == null) {
            return;
        }
        analyticsComponent.setLevel(activity, level);
    }

    public void setVipLevel(Activity activity, String vipLevel) {
        if (analyticsComponent == null) {
            return;
        }
        analyticsComponent.setVipLevel(activity, vipLevel);
    }

    /**
     * Both amounts travel as text and nothing here parses or checks them, so the plugin receives
     * whatever format the caller used.
     */
    public void setVirtualCurrencyAmount(Activity activity, String virtualCurrency, String gold) {
        if (analyticsComponent == null) {
            return;
        }
        analyticsComponent.setVirtualCurrencyAmount(activity, virtualCurrency, gold);
    }

    public void onPurchase(Activity activity, String propertyId, String propertyCount, String virtualCurrencyAmount) {
        if (analyticsComponent == null) {
            return;
        }
        analyticsComponent.onPurchase(activity, propertyId, propertyCount, virtualCurrencyAmount);
    }

    public void onUse(Activity activity, String propertyId, String propertyCount, String virtualCurrencyAmount) {
        if (analyticsComponent == null) {
            return;
        }
        analyticsComponent.onUse(activity, propertyId, propertyCount, virtualCurrencyAmount);
    }

    public void onBegin(Activity activity, String missionId) {
        if (analyticsComponent == null) {
            return;
        }
        analyticsComponent.onBegin(activity, missionId);
    }

    public void onCompleted(Activity activity, String missionId) {
        if (analyticsComponent == null) {
            return;
        }
        analyticsComponent.onCompleted(activity, missionId);
    }

    public void onFailed(Activity activity, String missionId, String error) {
        if (analyticsComponent == null) {
            return;
        }
        analyticsComponent.onFailed(activity, missionId, error);
    }


    /**
     * The name and params map are forwarded as given, including null values; no checks happen
     * here.
     */
    public void onEvent(Activity activity, String name, HashMap<String, Object> params) {
        if (analyticsComponent == null) {
            return;
        }
        analyticsComponent.onEvent(activity, name, params);
    }

    /**
     * Callers pass currencyAmount, currencyType, virtualCurrencyAmount, paymentType, extra. The
     * forwarded call swaps currencyAmount with virtualCurrencyAmount and paymentType with extra.
     * For example, ("6", "USD", "60", "card", "0") reaches the plugin as ("60", "USD", "6", "0",
     * "card").
     */
    public void onChargeRequest(Activity activity,String orderId,String iapId,String currencyAmount,String currencyType,String virtualCurrencyAmount,String paymentType,String extra) {
        if (analyticsComponent == null) {
            return;
        }
        // The component takes the game currency amount first, then the real money amount and an
        // added amount (extra, numeric text), then the payment type.
        analyticsComponent.onChargeRequest(activity, orderId, iapId, virtualCurrencyAmount, currencyType, currencyAmount, extra, paymentType);
    }

    /**
     * Takes only the orderId; the amounts given to onChargeRequest are not repeated here.
     */
    public void onChargeSuccess(Activity activity,String orderId) {
        if (analyticsComponent == null) {
            return;
        }
        analyticsComponent.onChargeSuccess(activity, orderId);
    }
}
