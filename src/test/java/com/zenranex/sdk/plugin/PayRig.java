/*
 * Shared setup for the pay tests. start() launches the game activity, resets the server's recorded
 * requests, runs init and a quick login with a settle after each, and only then installs a
 * listener that appends every onPayResult to results, so reports from init and login do not reach
 * it. stop() runs after each test and returns the pay answers, the two system properties and the
 * SDK to their starting state. sent() and order() help the tests read requests and build purchase
 * maps.
 */
package com.zenranex.sdk.plugin;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.callback.ILJSDKListener;
import com.zenranex.sdk.google.googleplay.IabHelper;
import com.zenranex.stub.host.UnityHost;
import com.zenranex.stub.pay.GashPayment;
import com.zenranex.stub.pay.MyCardPayment;
import com.zenranex.stub.pay.P99Payment;
import com.zenranex.stub.pay.PayAnswer;
import com.zenranex.stub.server.StubServer;

import jp.co.calreza.warofcivilization.android.GameActivity;
import jp.co.calreza.warofcivilization.android.GameSDK;

import org.json.JSONObject;
import org.junit.After;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The game started as in a new process and logged in as a guest, with a listener recording pay reports. */
public abstract class PayRig {
    /**
     * These pay types are fully qualified class names, passed in the map's payType entry.
     */
    public static final String MYCARD = "com.zenranex.sdk.mycard.LJMyCardPay";
    public static final String GASH = "com.zenranex.sdk.gash.LJGashPay";
    public static final String P99 = "com.zenranex.sdk.p99.LJP99Pay";

    protected GameActivity activity;
    /** Each pay report: {success, code, result}. */
    protected final List<Object[]> results = new ArrayList<Object[]>();

    protected void start() throws Exception {
        activity = UnityHost.launch();
        // The reset runs after launch and before init, so requests recorded by earlier tests are
        // gone and sent() sees only this test's.
        StubServer.reset();
        GameSDK.init(activity, activity.getApplicationContext());
        settle();
        GameSDK.login("quick");
        settle();
        LJSDK.getInstance().setSDKListener(new ILJSDKListener() {
            @Override
            public void onPayResult(Boolean success, int code, Object result) {
                results.add(new Object[] {success, code, result});
            }
        });
    }

    @After
    public void stop() {
        // The answers are static and outlive the test instance; one left at paid would make the
        // next test's purchases succeed.
        IabHelper.answer = PayAnswer.UNPAID;
        MyCardPayment.answer = PayAnswer.UNPAID;
        GashPayment.answer = PayAnswer.UNPAID;
        P99Payment.answer = PayAnswer.UNPAID;
        System.clearProperty("stub.server.disablePay");
        System.clearProperty("stub.facebook.account");
        LJSDK.getInstance().onDestroy();
    }

    protected void settle() {
        UnityHost.settle(activity);
    }

    /** The data of each account-platform request of this method. */
    protected static List<JSONObject> sent(String method) throws Exception {
        List<JSONObject> sent = new ArrayList<JSONObject>();
        // Each request to /client/entrance carries a JSON string in its data form field. The ones
        // whose method matches are returned in the order the server recorded them.
        for (StubServer.Request r : StubServer.requests("/client/entrance")) {
            JSONObject data = new JSONObject(r.form.get("data"));
            if (method.equals(data.getString("method"))) sent.add(data);
        }
        return sent;
    }

    /** A MyCard, Gash or P99 purchase, with the keys their order requests read. */
    protected static HashMap<String, Object> order(String payType) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("payType", payType);
        map.put("sku", "gem100");
        // price is the string "150", while realMon is the double 150.0.
        map.put("price", "150");
        map.put("currency", "TWD");
        map.put("realMon", 150.0);
        map.put("serverid", "s1");
        map.put("roleid", "r1");
        map.put("self", "self1");
        map.put("level", "20");
        map.put("viplevel", "3");
        return map;
    }
}
