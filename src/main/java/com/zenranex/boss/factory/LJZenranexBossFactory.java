/*
 * Builds signed POST requests that report session, player, payment, item, mission and custom
 * events, one request per event. Each public method fills a JSONObject with the shared version
 * string, a numeric method code and its own fields. getCreate then wraps that object as appid,
 * data and sign, and the inherited createRequest turns the table into an HttpRequest for the
 * caller. Every method except createInit also attaches the session id stored under the preferences
 * key zenranex_sdk_sid, so those requests carry whatever sid was saved last, or an empty one if
 * none was.
 */
package com.zenranex.boss.factory;

import android.app.Activity;
import android.util.Log;

import com.zenranex.boss.utils.SPUtils;
import com.zenranex.boss.utils.SystemUtil;
import com.zenranex.sdk.http.BaseRequestFactory;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.utils.SDKTools;
import com.zenranex.sdk.utils.SysUtils;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class LJZenranexBossFactory extends BaseRequestFactory {

    /**
     * Sent as the version field in every payload. It is non-final and package-visible, so changing
     * it affects every request built afterwards.
     */
    static String version = "1000";

    /**
     * Wraps a payload into the three request parameters. The sign is the MD5 of gameKey, gameId
     * and the payload text joined with no separator, and the data field carries that same text.
     * For example, with key "k", id "7" and data {"version":"1000"}, the hashed text is
     * k7{"version":"1000"}. The game key itself never goes into the table, only into the hash.
     */
    private static Hashtable<String, Object> getCreate(JSONObject object) {
        String gameKey = LJSdkDataApi.getInstance().getGameKey();
        String gameId = LJSdkDataApi.getInstance().getGameID();
        Hashtable<String, Object> create = new Hashtable<>();
        // Hashtable rejects null values, so a null game id or MD5 result throws here. The
        // exception is printed and the table is returned holding only the entries put before it.
        try {
            create.put("appid", gameId);
            create.put("data", object.toString());
            String md5 = SysUtils.getMD5(gameKey + gameId + object.toString());
            create.put("sign", md5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return create;
    }

    /**
     * Method 101. Unlike the other builders it sends no sid and instead describes the device:
     * channel and device id come from the caller, mobile is brand and model joined by a space, and
     * res, ne, os and no hold the display, network state, OS version and SIM operator name read
     * through SystemUtil.
     */
    public static HttpRequest createInit(String url, Activity ctx, String channelId, String deviceId) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("method", "101");
            object.put("plat", "2");
            object.put("channelId", channelId);
            object.put("deviceId", deviceId);
            object.put("mobile", SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel());
            object.put("res", SystemUtil.getDisplay(ctx));
            object.put("ne", SystemUtil.getNetworkState(ctx));
            object.put("os", SystemUtil.getSystemVersion());
            object.put("no", SystemUtil.getSimOperatorName(ctx));

        } catch (Exception e) {
        }
        // Here and in every builder below, an exception while filling is swallowed. Fields after
        // the failing put are left out, but the request is still built and returned.
        return createRequest(url, "POST", getCreate(object), null);
    }

    public static HttpRequest onResume(Activity ctx, String url) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("method", "102");
            // SPUtils returns "" for a missing key, so before a session id has been stored the
            // request carries an empty sid rather than failing.
            String sid = SPUtils.getString(ctx, "zenranex_sdk_sid");
            object.put("sid", sid);
        } catch (Exception e) {
        }
        return createRequest(url, "POST", getCreate(object), null);
    }

    /**
     * Method 103, paired with onResume's 102. dur is passed through exactly as given, as a string,
     * with no unit or format check.
     */
    public static HttpRequest onPause(Activity ctx, String url, String dur) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("method", "103");
            object.put("dur", dur);
            String sid = SPUtils.getString(ctx, "zenranex_sdk_sid");
            object.put("sid", sid);
        } catch (Exception e) {
        }
        return createRequest(url, "POST", getCreate(object), null);
    }


    /**
     * Methods 104 to 108 share one shape: a single caller string plus the sid, told apart only by
     * method code and field name.
     */
    public static HttpRequest setAccount(Activity ctx, String url, String accountId) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("method", "104");
            object.put("accountId", accountId);
            String sid = SPUtils.getString(ctx, "zenranex_sdk_sid");
            object.put("sid", sid);
        } catch (Exception e) {
        }
        return createRequest(url, "POST", getCreate(object), null);
    }


    public static HttpRequest setGameServer(Activity ctx, String url, String serverId) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("method", "105");
            object.put("serverId", serverId);
            String sid = SPUtils.getString(ctx, "zenranex_sdk_sid");
            // This is the only builder that logs the sid, at debug level under the tag
            // setGameServer, before adding it.
            Log.d("setGameServer", "sid:" + sid);
            object.put("sid", sid);
        } catch (Exception e) {
        }
        return createRequest(url, "POST", getCreate(object), null);
    }

    public static HttpRequest setUserId(Activity ctx, String url, String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("method", "106");
            object.put("userId", userId);
            String sid = SPUtils.getString(ctx, "zenranex_sdk_sid");
            object.put("sid", sid);
        } catch (Exception e) {
        }
        return createRequest(url, "POST", getCreate(object), null);
    }


    public static HttpRequest setLevel(Activity ctx, String url, String level) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("method", "107");
            object.put("level", level);
            String sid = SPUtils.getString(ctx, "zenranex_sdk_sid");
            object.put("sid", sid);
        } catch (Exception e) {
        }
        return createRequest(url, "POST", getCreate(object), null);
    }

    public static HttpRequest setVipLevel(Activity ctx, String url, String vip) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("method", "108");
            object.put("vip", vip);
            String sid = SPUtils.getString(ctx, "zenranex_sdk_sid");
            object.put("sid", sid);
        } catch (Exception e) {
        }
        return createRequest(url, "POST", getCreate(object), null);
    }


    /**
     * Method 109. amount and reason are both strings and are sent unparsed, so any numeric
     * formatting is up to the caller.
     */
    public static HttpRequest setVirtualCurrencyAmount(Activity ctx, String url, String amount, String reason) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("method", "109");
            object.put("amount", amount);
            object.put("reason", reason);
            String sid = SPUtils.getString(ctx, "zenranex_sdk_sid");
            object.put("sid", sid);
        } catch (Exception e) {
        }
        return createRequest(url, "POST", getCreate(object), null);
    }

    /**
     * Method 110 carries the whole order description as caller-supplied strings. orderId is the
     * only field it shares with onChargeSuccess (111).
     */
    public static HttpRequest onChargeRequest(Activity ctx, String url, String orderId, String iapId, String monAmnt, String monType, String realMon, String giftMon, String payType) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("method", "110");
            object.put("orderId", orderId);
            object.put("iapId", iapId);
            object.put("monAmnt", monAmnt);
            object.put("monType", monType);
            object.put("realMon", realMon);
            object.put("giftMon", giftMon);
            object.put("payType", payType);
            String sid = SPUtils.getString(ctx, "zenranex_sdk_sid");
            object.put("sid", sid);
        } catch (Exception e) {
        }
        return createRequest(url, "POST", getCreate(object), null);
    }

    public static HttpRequest onChargeSuccess(Activity ctx, String url, String orderId) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("method", "111");
            object.put("orderId", orderId);
            String sid = SPUtils.getString(ctx, "zenranex_sdk_sid");
            object.put("sid", sid);
        } catch (Exception e) {
        }
        return createRequest(url, "POST", getCreate(object), null);
    }

    /**
     * Method 113. number and price are strings, sent without parsing.
     */
    public static HttpRequest onPurchase(Activity ctx, String url, String item, String number, String price) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("method", "113");
            object.put("item", item);
            object.put("number", number);
            object.put("price", price);
            String sid = SPUtils.getString(ctx, "zenranex_sdk_sid");
            object.put("sid", sid);
        } catch (Exception e) {
        }
        return createRequest(url, "POST", getCreate(object), null);
    }


    /**
     * Method 114 has the same item and number fields as onPurchase, with reason in place of price.
     */
    public static HttpRequest onUse(Activity ctx, String url, String item, String number, String reason) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("method", "114");
            object.put("item", item);
            object.put("number", number);
            object.put("reason", reason);
            String sid = SPUtils.getString(ctx, "zenranex_sdk_sid");
            object.put("sid", sid);
        } catch (Exception e) {
        }
        return createRequest(url, "POST", getCreate(object), null);
    }


    public static HttpRequest onBegin(Activity ctx, String url, String missionId) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("method", "115");
            object.put("missionId", missionId);
            String sid = SPUtils.getString(ctx, "zenranex_sdk_sid");
            object.put("sid", sid);
        } catch (Exception e) {
        }
        return createRequest(url, "POST", getCreate(object), null);
    }

    /**
     * Methods 115, 116 and 117 share missionId. The completed and failed reports add dur, and the
     * failed report also adds a cause string.
     */
    public static HttpRequest onCompleted(Activity ctx, String url, String missionId, String dur) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("method", "116");
            object.put("missionId", missionId);
            object.put("dur", dur);
            String sid = SPUtils.getString(ctx, "zenranex_sdk_sid");
            object.put("sid", sid);
        } catch (Exception e) {
        }
        return createRequest(url, "POST", getCreate(object), null);
    }

    public static HttpRequest onFailed(Activity ctx, String url, String missionId, String dur, String cause) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("method", "117");
            object.put("missionId", missionId);
            object.put("dur", dur);
            object.put("cause", cause);
            String sid = SPUtils.getString(ctx, "zenranex_sdk_sid");
            object.put("sid", sid);
        } catch (Exception e) {
        }
        return createRequest(url, "POST", getCreate(object), null);
    }

    public static HttpRequest onEvent(Activity ctx, String url, String eventId, Map<String, Object> eventData) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("method", "118");
            object.put("eventId", eventId);
            // If this conversion throws, the catch drops both eventData and the sid that would
            // follow it, and the request is still built.
            object.put("eventData", SDKTools.fromJsonObject(eventData));
            String sid = SPUtils.getString(ctx, "zenranex_sdk_sid");
            object.put("sid", sid);
        } catch (Exception e) {
        }
        return createRequest(url, "POST", getCreate(object), null);
    }


}
