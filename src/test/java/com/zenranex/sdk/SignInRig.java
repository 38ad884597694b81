package com.zenranex.sdk;

import com.zenranex.sdk.callback.ILJSDKListener;
import com.zenranex.sdk.plugin.LJSharedAPI;
import com.zenranex.stub.host.UnityHost;
import com.zenranex.stub.server.StubServer;

import jp.co.calreza.warofcivilization.android.GameActivity;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * For the sign-in tests: the game started as in a new process (LJSDK.init loads the components as
 * Locojoyplatform.initial does), with a listener on LJSDK that records each report.
 */
public abstract class SignInRig {
    protected GameActivity activity;
    /** Each report: "login tag", "bind tag", "share type ok", "msg type ok" or "pic"; its result in results. */
    protected final List<String> seen = new ArrayList<String>();
    protected final List<Object> results = new ArrayList<Object>();

    @Before
    public void startGame() throws Exception {
        activity = UnityHost.launch();
        StubServer.reset();
        LJSDK.getInstance().setSDKListener(new ILJSDKListener() {
            public void onLoginResult(Object result, String tag) { record("login " + tag, result); }
            public void onBindResult(Object result, String tag) { record("bind " + tag, result); }
            public void onShare(Boolean ok, String type, Object result) { record("share " + type + " " + ok, result); }
            public void onGetMsg(Boolean ok, String type, Object result) { record("msg " + type + " " + ok, result); }
            public void onGetPic(String path) { record("pic", path); }
        });
        LJSDK.getInstance().init(activity);
        settle();
    }

    @After
    public void stopGame() {
        for (String name : new String[] {"facebook.account", "facebook.friends", "google.account",
                "twitter.account", "twitter.picture", "line.account", "line.picture"}) {
            System.clearProperty("stub." + name);
        }
        LJSDK.getInstance().onDestroy();
    }

    private void record(String what, Object result) {
        seen.add(what);
        results.add(result);
    }

    protected void settle() {
        UnityHost.settle(activity);
    }

    /** The result of the last report of this kind. */
    protected Object result(String what) {
        assertTrue("no " + what + " in " + seen, seen.contains(what));
        return results.get(seen.lastIndexOf(what));
    }

    protected JSONObject json(String what) throws Exception {
        return new JSONObject(String.valueOf(result(what)));
    }

    /** Type, third-party id, action and account of the last third-party request (method 29). */
    protected String thirdRequest() throws Exception {
        List<StubServer.Request> requests = StubServer.requests("/client/entrance");
        JSONObject d = new JSONObject(requests.get(requests.size() - 1).form.get("data"));
        return d.getString("method") + ": " + d.getString("type") + " " + d.getString("other") + " "
                + d.getString("action") + " " + d.getString("platformid");
    }

    /** LJSharedAPI.share with the type and the key-value pairs. */
    protected void share(String type, Object... keysAndValues) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        LJSharedAPI.getInstance().share(params);
    }
}
