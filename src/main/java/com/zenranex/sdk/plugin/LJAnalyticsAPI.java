package com.zenranex.sdk.plugin;

import android.app.Activity;

import com.zenranex.sdk.abstraction.IAnalytics;
import com.zenranex.sdk.factory.PluginFactory;

import java.util.HashMap;

/**
 * Holds one lazily created analytics plugin. Every public call is a no-op until init() has set the
 * component.
 */
public class LJAnalyticsAPI {
    /**
     * Created on the first getInstance() call and reused afterwards.
     */
    private static LJAnalyticsAPI instance;
    private IAnalytics analyticsComponent;


    public void init() {
        // Loads the plugin by class name, not by the numeric type the pay, user and share wrappers
        // use. If loading yields null, every method below returns at its guard.
        analyticsComponent = (IAnalytics) PluginFactory.getInstance().initPlugin("com.zenranex.boss.ZenranexBossApi");
        System.out.println("LJAnalyticsAPI");
    }

    public static LJAnalyticsAPI getInstance() {
        if (instance == null) {
            instance = new LJAnalyticsAPI();
        }
        return instance;
    }

    public void initAnalytics(Activity activity) {
        // Calls made before init(), or after a failed plugin load, return here without error.
        if (analyticsComponent == null) {
            return;
        }
    }

    public void onResume(Activity activity) {
        if (analyticsComponent == null) {
            return;
        }
    }

    public void onPause(Activity activity) {
        if (analyticsComponent == null) {
            return;
        }
    }

    public void setAccount(Activity activity, String playerName) {
        if (analyticsComponent == null) {
            return;
        }
    }

    public void setGameServer(Activity activity, String gameServerName) {
        if (analyticsComponent == null) {
            return;
        }
    }

    public void setUserId(Activity activity, String playerId, String playerName) {
        if (analyticsComponent == null) {
            return;
        }
    }

    public void setLevel(Activity activity, String level) {
        if (analyticsComponent == null) {
            return;
        }
    }

    public void setVipLevel(Activity activity, String vipLevel) {
        if (analyticsComponent == null) {
            return;
        }
    }

    public void setVirtualCurrencyAmount(Activity activity, String virtualCurrency, String gold) {
        if (analyticsComponent == null) {
            return;
        }
    }

    public void onPurchase(Activity activity, String propertyId, String propertyCount, String virtualCurrencyAmount) {
        if (analyticsComponent == null) {
            return;
        }
    }

    public void onUse(Activity activity, String propertyId, String propertyCount, String virtualCurrencyAmount) {
        if (analyticsComponent == null) {
            return;
        }
    }

    public void onBegin(Activity activity, String missionId) {
        if (analyticsComponent == null) {
            return;
        }
    }

    public void onCompleted(Activity activity, String missionId) {
        if (analyticsComponent == null) {
            return;
        }
    }

    public void onFailed(Activity activity, String missionId, String error) {
        if (analyticsComponent == null) {
            return;
        }
    }


    /**
     * The same null guard applies, so params may be passed before init() without effect.
     */
    public void onEvent(Activity activity, String name, HashMap<String, Object> params) {
        if (analyticsComponent == null) {
            return;
        }
    }

    /**
     * The same null guard applies. The order and currency arguments are plain strings, so no
     * numeric parsing happens here.
     */
    public void onChargeRequest(Activity activity,String orderId,String iapId,String currencyAmount,String currencyType,String virtualCurrencyAmount,String paymentType,String extra) {
        if (analyticsComponent == null) {
            return;
        }
    }

    public void onChargeSuccess(Activity activity,String orderId) {
        if (analyticsComponent == null) {
            return;
        }
    }
}
