/*
 * Exercises LJSDK's start-up path against StubServer: the application class at process start, init
 * and the settings it keeps, the app monitor report that follows, failure when the server refuses
 * or cannot be reached, and the server list. init() launches the game, resets the server's record
 * and runs LJSDK.init with a listener that collects each onInitResult, requiring exactly one.
 * sent() then finds the single request of a method. tearDown destroys the SDK, clears the refusal
 * property and resets the server.
 */
package com.zenranex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import com.tendcloud.tenddata.TalkingDataGA;
import com.zenranex.sdk.callback.ILJSDKListener;
import com.zenranex.sdk.callback.ServerListCallback;
import com.zenranex.sdk.module.crash.CrashHandler;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.utils.SDKParams;
import com.zenranex.stub.host.HostRunner;
import com.zenranex.stub.host.UnityHost;
import com.zenranex.stub.server.StubServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.calreza.warofcivilization.android.GameActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class LJSDKTest {
    /**
     * Each onInitResult as {success, object}.
     */
    private final List<Object[]> inits = new ArrayList<Object[]>();

    @After
    public void tearDown() {
        System.clearProperty("stub.server.refuseInit");
        LJSDK.getInstance().onDestroy();
        StubServer.reset();
    }

    /** Starts the game activity and runs LJSDK.init with a listener that records onInitResult. */
    private GameActivity init() throws Exception {
        GameActivity activity = UnityHost.launch();
        // Reset after launch so only requests made by init are counted.
        StubServer.reset();
        LJSDK.getInstance().setSDKListener(new ILJSDKListener() {
            @Override
            public void onInitResult(Boolean success, Object object) {
                inits.add(new Object[] {success, object});
            }
        });
        LJSDK.getInstance().init(activity);
        UnityHost.settle(activity);
        assertEquals(1, inits.size());
        return activity;
    }

    /** The data JSON of the one request to the path that has this method. */
    public static JSONObject sent(String path, String method) throws Exception {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (StubServer.Request request : StubServer.requests(path)) {
            JSONObject data = new JSONObject(request.form.get("data"));
            // optString gives an empty string for requests without a method, so they are skipped
            // instead of throwing.
            if (method.equals(data.optString("method"))) found.add(data);
        }
        // Exactly one match is required; zero or two fail here.
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    public void appStartBuildsApplicationListenersAndLoadsModule() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Clearing the default handler first means the assertSame later proves the app installed
        // CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(null);
        TalkingDataGA.calls().clear();
        try {
            // As Android starts the app: attachBaseContext, then onCreate.
            LJApplication app = new LJApplication();
            // attachBaseContext then onCreate, in the order the system calls them.
            app.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
            app.onCreate();
            assertEquals(Arrays.asList("TalkingDataGA.init(stub-td-app-id, stub-td-channel)"), TalkingDataGA.calls());
            // the module, built on start, registers the crash report
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            // Restores the handler and clears the recorded calls even when an assert fails.
            Thread.setDefaultUncaughtExceptionHandler(before);
            TalkingDataGA.calls().clear();
        }
    }

    @Test
    public void initReachesServerStoresSettingsAndReportsAppMonitor() throws Exception {
        init();
        assertEquals("1.0.0", sent("/sdk", "init").getString("version"));
        // onInitResult reports true, and its object's text holds a settings block.
        assertEquals(true, inits.get(0)[0]);
        JSONObject settings = new JSONObject(inits.get(0)[1].toString()).getJSONObject("settings");
        // The active URL kept by LJSdkDataApi is the one from those settings.
        assertEquals(settings.getString("active_url"), LJSdkDataApi.getInstance().getActiveUrl());
        assertEquals(StubServer.base() + "/crash", LJSdkDataApi.getInstance().getLogUrl());
        assertEquals("error", LJSdkDataApi.getInstance().isLogSwitch());
        // the app monitor report goes to the settings' data URL
        sent("/data", "appmonitor");
    }

    @Test
    public void appMonitorReportCarriesTheDeviceId() throws Exception {
        init();
        assertNotEquals("", sent("/data", "appmonitor").getString("deviceid"));
    }

    @Test
    public void refusedInitReportsFalse() throws Exception {
        System.setProperty("stub.server.refuseInit", "true");
        init();
        // A refused init reports false with code 0, and no app monitor report follows.
        assertEquals(false, inits.get(0)[0]);
        assertEquals(0, new JSONObject(inits.get(0)[1].toString()).getInt("code"));
        assertEquals(0, StubServer.requests("/data").size());
    }

    @Test
    public void unreachableInitServerReportsFalse() throws Exception {
        // developInfo is private, so it is swapped by reflection for params whose URL points at
        // port 1 on the loopback address.
        Field field = LJSdkDataApi.class.getDeclaredField("developInfo");
        field.setAccessible(true);
        Object config = field.get(LJSdkDataApi.getInstance());
        Map<String, String> unreachable = new HashMap<String, String>();
        unreachable.put("URL", "http://127.0.0.1:1/sdk");
        field.set(LJSdkDataApi.getInstance(), new SDKParams(unreachable));
        try {
            init();
        } finally {
            // Restored in finally so later tests get the original config even if init throws.
            field.set(LJSdkDataApi.getInstance(), config);
        }
        assertEquals(false, inits.get(0)[0]);
        // The failure text itself is passed as the object.
        assertEquals("Unable to connect to network", inits.get(0)[1]);
    }

    @Test
    public void serverListReachesCallback() throws Exception {
        GameActivity activity = init();
        final List<Object> got = new ArrayList<Object>();
        LJSDK.getInstance().getServerList(new ServerListCallback() {
            @Override
            public void onCallback(boolean success, String serverList) {
                got.add(success);
                got.add(serverList);
            }
        });
        UnityHost.settle(activity);
        assertEquals(true, got.get(0));
        JSONObject list = new JSONObject((String) got.get(1));
        // The first server's name is read from the JSON text the callback received.
        assertEquals("Server 1 (1, 1.0.0)", list.getJSONArray("servers").getJSONObject(0).getString("name"));
    }
}
