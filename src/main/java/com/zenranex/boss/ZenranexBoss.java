/*
 * Turns each analytics call into an HTTP request. The caller's Activity, the server URL and the
 * event fields go to the matching LJZenranexBossFactory method, the returned HttpRequest gets its
 * own anonymous ResponseHandler, and start hands it to the HttpEngine returned by getHttpEngine.
 * No method validates or converts its arguments, so levels, counts, prices and durations are
 * forwarded exactly as the strings received. The only state is the lazily created instance here
 * and, through init, the sid saved in shared preferences under "zenranex_sdk_sid".
 */
package com.zenranex.boss;

import android.app.Activity;

import com.zenranex.boss.factory.LJZenranexBossFactory;
import com.zenranex.boss.utils.SPUtils;
import com.zenranex.sdk.http.HttpEngine;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.http.ResponseHandler;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends each analytics event as an HTTP request built by LJZenranexBossFactory. Every method
 * returns as soon as the request is started. Only init acts on the response; the other methods
 * just log it.
 */
public class ZenranexBoss {
    /**
     * Created on the first getInstance call and then reused. The class has no other fields, so
     * this object carries nothing from one call to the next.
     */
    private static ZenranexBoss instance;

    public static ZenranexBoss getInstance() {
        // Assigned only while still null, so later calls never replace the instance; creation
        // happens on first use, not when the class loads.
        if (instance == null) {
            instance = new ZenranexBoss();
        }
        return instance;
    }

    /**
     * On a response whose "code" is "1", stores "sid" under "zenranex_sdk_sid". Any other code, a
     * null body or a body that fails to parse leaves the stored sid as it was.
     */
    public void init(final Activity ctx, String url, String channelNumber, String deviceId) {
        // ctx is final because the anonymous handler below captures it and needs it as the Context
        // for SPUtils.saveString when the reply arrives.
        HttpRequest request = LJZenranexBossFactory.createInit(url, ctx, channelNumber, deviceId);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                // Only defers to ResponseHandler's own start behaviour; init does nothing extra
                // when the request begins.
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);

                // Printed before the null check, so a null body still logs as "init boss:null".
                System.out.println("init boss:" + data);
                // A null body skips parsing altogether, so nothing is stored and the catch block
                // is never reached.
                if (data != null) {
                    try {
                        // data.toString() must be the text of a JSON object; a JSON array or plain
                        // text throws JSONException here, which the empty catch below absorbs.
                        JSONObject json = new JSONObject(data.toString());
                        // getString throws if "code" is absent. Android's org.json coerces values,
                        // so {"code":1} and {"code":"1"} both pass this test. When the code passes
                        // but "sid" is missing, getString throws before saveString runs, so the
                        // old sid stays in place.
                        if ("1".equals(json.getString("code"))) {
                            //Succeed
                            SPUtils.saveString(ctx, "zenranex_sdk_sid", json.getString("sid"));

                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failure reaches only the base handler: nothing is logged here, the stored sid
                // is untouched and the request is not retried.
                super.onFailure(e);
            }

            @Override
            public void onBadConnected() {
                // A bad connection is likewise left to ResponseHandler; init does not re-issue the
                // request itself.
                super.onBadConnected();
            }

        });
        // The response arrives after init has returned, so code that reads "zenranex_sdk_sid" right
        // after this call may still see the old value.
        request.start(HttpEngine.getHttpEngine());
    }

    /**
     * 进入游戏(onResume)
     */
    public void onResume(Activity activity, String url) {

        // Sends only the Activity and URL; the start time that pairs with onPause is recorded by
        // ZenranexBossApi, not here.
        HttpRequest request = LJZenranexBossFactory.onResume(activity, url);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // String concatenation turns a null body into "null", so this log line cannot
                // throw on an empty reply.
                System.out.println("onResume boss:" + data);

            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
            }

        });
        request.start(HttpEngine.getHttpEngine());
    }

    /**
     * 退出游戏(onPause)
     *
     * @param duration 停留时长
     */
    public void onPause(Activity activity, String url, String duration) {

        // duration is sent as the caller formatted it. ZenranexBossApi passes elapsed milliseconds
        // as decimal text, e.g. "45000".
        HttpRequest request = LJZenranexBossFactory.onPause(activity, url, duration);
        // Each pause gets its own request and handler; nothing here merges or throttles repeated
        // pause events.
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                System.out.println("onPause boss:" + data);

            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
            }

        });
        request.start(HttpEngine.getHttpEngine());
    }

    /**
     * 设置用户帐号 (Account)
     */
    public void setAccount(Activity activity, String url, String accountId) {

        // The account ID string is forwarded unchecked, so a null or empty ID reaches the factory
        // as it is.
        HttpRequest request = LJZenranexBossFactory.setAccount(activity, url, accountId);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                System.out.println("setAccount boss:" + data);

            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
            }

        });
        request.start(HttpEngine.getHttpEngine());
    }

    /**
     * 设置游戏服务器 GameServer
     */
    public void setGameServer(Activity activity, String url, String gameServer) {

        // Sends the server name alone; the matching TalkingData account update is done by
        // ZenranexBossApi.
        HttpRequest request = LJZenranexBossFactory.setGameServer(activity, url, gameServer);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                System.out.println("setGameServer boss:" + data);

            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
            }

        });
        request.start(HttpEngine.getHttpEngine());
    }

    /**
     * 设置角色ID Character(userId)
     */
    public void setUserId(Activity activity, String url, String userId) {

        // Only userId reaches the factory; the userName that ZenranexBossApi.setUserId receives is
        // not part of this request.
        HttpRequest request = LJZenranexBossFactory.setUserId(activity, url, userId);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                System.out.println("setUserId boss:" + data);

            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
            }

        });
        request.start(HttpEngine.getHttpEngine());
    }

    /**
     * 设置用户当前等级(level)
     *
     * @param level 例如：'10'
     */
    public void setLevel(Activity activity, String url, String level) {

        // level stays a string here, so text such as "10a" is still sent even though
        // ZenranexBossApi later parses the same value with Integer.valueOf.
        HttpRequest request = LJZenranexBossFactory.setLevel(activity, url, level);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                System.out.println("setLevel boss:" + data);

            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
            }

        });
        request.start(HttpEngine.getHttpEngine());
    }

    /**
     * 设置用户VIP等级(vipLevel)
     *
     * @param vipLevel 例如：“7”
     */
    public void setVipLevel(Activity activity, String url, String vipLevel) {

        // vipLevel is forwarded as text and is parsed neither here nor by ZenranexBossApi, so any
        // string is accepted.
        HttpRequest request = LJZenranexBossFactory.setVipLevel(activity, url, vipLevel);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                System.out.println("setVipLevel boss:" + data);

            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
            }

        });
        request.start(HttpEngine.getHttpEngine());
    }

    /**
     * 设置用户的资源数量(setVirtualCurrencyAmount)
     *
     * @param currencyType   资源名称
     * @param currencyAmount 资源数量
     */
    public void setVirtualCurrencyAmount(Activity activity, String url, String currencyType, String currencyAmount) {

        // The factory receives amount then type, the reverse of this method's own parameter list,
        // so callers still pass type before amount.
        HttpRequest request = LJZenranexBossFactory.setVirtualCurrencyAmount(activity, url, currencyAmount, currencyType);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                System.out.println("setVirtualCurrencyAmount boss:" + data);

            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
            }

        });
        request.start(HttpEngine.getHttpEngine());
    }

    /**
     * 充值请求(onChargeRequest)
     *
     * @param orderId        订单ID
     * @param iapId          道具ID
     * @param currencyAmount 游戏币数量
     * @param currencyType   货币类型
     * @param realCurrencyA  真实货币金额
     * @param realCurrencyB  真实货币金额
     * @param payType        支付方式
     */
    public void onChargeRequest(Activity activity, String url, String orderId, String iapId, String currencyAmount, String currencyType, String realCurrencyA, String realCurrencyB, String payType) {

        // The two real-currency amounts are sent as separate fields. Only ZenranexBossApi adds them
        // together, and only for TalkingData.
        HttpRequest request = LJZenranexBossFactory.onChargeRequest(activity, url, orderId, iapId, currencyAmount, currencyType, realCurrencyA, realCurrencyB, payType);
        // The reply is only logged, so a server refusal of the order is not reported to the caller
        // or to TalkingData.
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                System.out.println("onChargeRequest boss:" + data);

            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
            }

        });
        request.start(HttpEngine.getHttpEngine());
    }

    /**
     * 充值成功(onChargeSuccess)
     *
     * @param orderId 订单ID
     */
    public void onChargeSuccess(Activity activity, String url, String orderId) {

        // Only the order ID is sent; amounts and the pay type travel with the earlier
        // onChargeRequest call.
        HttpRequest request = LJZenranexBossFactory.onChargeSuccess(activity, url, orderId);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                System.out.println("onChargeSuccess boss:" + data);

            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
            }

        });
        request.start(HttpEngine.getHttpEngine());
    }

    /**
     * 购买(purchase)
     * 用户购买道具时调用此接口.
     *
     * @param itemId    道具编号
     * @param itemCount 道具数量
     * @param args      价格
     */
    public void onPurchase(Activity activity, String url, String itemId, String itemCount, String args) {

        // itemCount and args are sent unparsed here, while ZenranexBossApi converts them with
        // Integer.valueOf and Double.valueOf for TalkingData.
        HttpRequest request = LJZenranexBossFactory.onPurchase(activity, url, itemId, itemCount, args);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                System.out.println("onPurchase boss:" + data);

            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
            }

        });
        request.start(HttpEngine.getHttpEngine());
    }

    /**
     * 使用(use)
     * 使用道具时调用。
     *
     * @param itemId    例如：“100234”
     * @param itemCount 例如:“25”
     */
    public void onUse(Activity activity, String url, String itemId, String itemCount, String args) {

        // args is forwarded even for a use event; ZenranexBossApi passes it here but leaves it out
        // of TalkingData's onUse.
        HttpRequest request = LJZenranexBossFactory.onUse(activity, url, itemId, itemCount, args);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                System.out.println("onUse boss:" + data);

            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
            }

        });
        request.start(HttpEngine.getHttpEngine());
    }

    /**
     * 任务开始(onBegin)
     * 任务开始时调用。
     *
     * @param missionId 例如：“穿越古墓“
     */
    public void onBegin(Activity activity, String url, String missionId) {

        // No timestamp is taken here; the start time that onCompleted and onFailed measure from is
        // stored by ZenranexBossApi under "copy_dur".
        HttpRequest request = LJZenranexBossFactory.onBegin(activity, url, missionId);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                System.out.println("onBegin boss:" + data);

            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
            }

        });
        request.start(HttpEngine.getHttpEngine());

    }

    /**
     * 任务成功(onCompleted)
     * 任务成功完成时调用。
     *
     * @param missionId 例如：“穿越古墓“
     * @param duration  例如:456
     */
    public void onCompleted(Activity activity, String url, String missionId, String duration) {

        // duration arrives as decimal milliseconds when called from ZenranexBossApi; for example,
        // a mission begun at 1000000 ms and completed at 1456000 ms sends "456000".
        HttpRequest request = LJZenranexBossFactory.onCompleted(activity, url, missionId, duration);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                System.out.println("onCompleted boss:" + data);

            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
            }

        });
        request.start(HttpEngine.getHttpEngine());

    }

    /**
     * 任务失败(onFailed)
     * 任务失败时调用。
     *
     * @param missionId 例如：“穿越古墓“
     * @param duration  例如：456
     * @param cause     例如：太难了，没通过
     */
    public void onFailed(Activity activity, String url, String missionId, String duration, String cause) {

        // cause is sent as free text beside the same kind of duration string that onCompleted
        // carries.
        HttpRequest request = LJZenranexBossFactory.onFailed(activity, url, missionId, duration, cause);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                System.out.println("onFailed boss:" + data);

            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
            }

        });
        request.start(HttpEngine.getHttpEngine());

    }

    /**
     * 自定义事件(onEvent)
     * 自定义事件调用。
     *
     * @param eventId 事件ID
     * @param params  事件参数
     */
    public void onEvent(Activity activity, String url, String eventId, HashMap<String, Object> params) {

        // The params map goes to the factory as it is; its values are typed Object, so how each
        // one is encoded is up to the factory.
        HttpRequest request = LJZenranexBossFactory.onEvent(activity, url, eventId, params);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                System.out.println("onEvent boss:" + data);

            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
            }

        });
        // As in every method, start comes last, so the handler is attached before the request can
        // run.
        request.start(HttpEngine.getHttpEngine());

    }

}
