/*
 * Robolectric tests, run with HostRunner, that start the game activity through UnityHost and
 * GameSDK.init. They check what reaches StubServer, TalkingDataGA and UnityPlayer's message list.
 * Each test starts with a reset server and an empty call list, and afterwards its activity and the
 * pay answer are reset.
 */
package com.zenranex.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;
import com.zenranex.boss.utils.SPUtils;
import com.zenranex.sdk.LJApplication;
import com.zenranex.sdk.google.googleplay.IabHelper;
import com.zenranex.stub.host.HostRunner;
import com.zenranex.stub.host.UnityHost;
import com.zenranex.stub.pay.PayAnswer;
import com.zenranex.stub.server.StubServer;

import jp.co.calreza.warofcivilization.android.GameActivity;
import jp.co.calreza.warofcivilization.android.GameSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(HostRunner.class)
public class ZenranexBossApiTest {
    private ActivityController<GameActivity> game;

    /** The game activity as the app starts it, with Unity's GameSDK.init run. */
    static ActivityController<GameActivity> startGame() throws Exception {
        // GameSDK.init runs only after the controller has started the activity, and settle runs
        // before returning so the tests see init's effects.
        ActivityController<GameActivity> game = UnityHost.start();
        GameSDK.init(game.get(), game.get().getApplicationContext());
        UnityHost.settle(game.get());
        return game;
    }

    @Before
    public void clear() {
        StubServer.reset();
        TalkingDataGA.calls().clear();
    }

    @After
    public void finish() {
        // Restores the unpaid answer so that a test which set its own does not pass it on to the
        // next test.
        IabHelper.answer = PayAnswer.UNPAID;
        // game stays null in tests that never store their activity here.
        if (game != null) game.pause().stop().destroy();
        TalkingDataGA.calls().clear();
        StubServer.reset();
    }

    @Test
    public void appStartInitsTalkingDataWithManifestIds() {
        LJApplication app = new LJApplication();
        app.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        // attachBaseContext must come before onCreate, in the order the framework uses, and
        // exactly one init call is expected.
        app.onCreate();
        assertEquals(Collections.singletonList("TalkingDataGA.init(stub-td-app-id, stub-td-channel)"),
                TalkingDataGA.calls());
    }

    @Test
    public void initSendsBossInitKeepsSidAndResumePauseReportTheStay() throws Exception {
        game = startGame();
        GameActivity a = game.get();
        List<JSONObject> init = StubServer.events("101");
        assertEquals(1, init.size());
        assertEquals("1", init.get(0).getString("channelId"));
        assertEquals("2", init.get(0).getString("plat"));
        String sid = SPUtils.getString(a, "zenranex_sdk_sid");
        assertFalse(sid.isEmpty());

        // Unity's init comes after the activity resumed: measure the next resume to pause.
        game.pause();
        // The resume time falls between t[0] and t[1] and the pause time between t[2] and t[3]. So
        // the stay is at least t[2]-t[1] and at most t[3]-t[0]; with 1000, 1005, 1020 and 1030 it
        // must be 15 to 30 ms.
        long[] t = new long[4];
        t[0] = new Date().getTime();
        game.resume();
        t[1] = new Date().getTime();
        UnityHost.settle(a);
        t[2] = new Date().getTime();
        game.pause();
        t[3] = new Date().getTime();
        UnityHost.settle(a);

        // Only one "102" event is expected, since the earlier resume came before init.
        assertEquals(1, StubServer.events("102").size());
        assertEquals(sid, StubServer.events("102").get(0).getString("sid"));
        List<JSONObject> pauses = StubServer.events("103");
        // Two "103" events: one from the pause before the measured resume, and one from the
        // measured pause.
        assertEquals(2, pauses.size());
        JSONObject last = pauses.get(1);
        assertEquals(sid, last.getString("sid"));
        long stay = Long.parseLong(last.getString("dur"));
        assertTrue("stay " + stay, stay >= t[2] - t[1] && stay <= t[3] - t[0]);
        assertEquals(Arrays.asList("TalkingDataGA.onPause(GameActivity)", "TalkingDataGA.onResume(GameActivity)",
                "TalkingDataGA.onPause(GameActivity)"), TalkingDataGA.calls());
    }

    @Test
    public void platformChargeBroadcastsReachTalkingDataOnce() throws Exception {
        // Any purchase request is answered as paid.
        IabHelper.answer = request -> true;
        game = startGame();
        GameActivity a = game.get();
        GameSDK.login("quick");
        UnityHost.settle(a);
        // Clears the calls made during login, so only the charge's calls are counted.
        TalkingDataGA.calls().clear();
        GameSDK.Google_pay("self", "r1", "c1", "s1", "gem100", "3", "20");
        UnityHost.settle(a);

        List<String> calls = TalkingDataGA.calls();
        assertEquals(calls.toString(), 2, calls.size());
        Matcher request = Pattern.compile("TDGAVirtualCurrency\\.onChargeRequest\\((\\w+), gem100, 0\\.99, USD, 0\\.99, Google\\)")
                .matcher(calls.get(0));
        assertTrue(calls.get(0), request.matches());
        // The order id captured from the request call must reappear in the success call and in the
        // last Unity message.
        String order = request.group(1);
        assertEquals("TDGAVirtualCurrency.onChargeSuccess(" + order + ")", calls.get(1));
        String paid = UnityPlayer.messages().get(UnityPlayer.messages().size() - 1);
        assertTrue(paid, paid.startsWith("UnitySendMessage startup.pay_cb") && paid.contains("order=" + order));
    }

    @Test
    public void afterTheGameRestartsAChargeBroadcastReachesTalkingDataOnceAndOneWithoutExtrasNothing() throws Exception {
        // A first game is started and torn down, so the checked game runs after an earlier
        // instance.
        startGame().pause().stop().destroy();
        game = startGame();
        TalkingDataGA.calls().clear();
        Intent bare = new Intent("com.zenranex.sdk.boss").setPackage(game.get().getPackageName());
        game.get().sendBroadcast(bare);
        Intent paid = new Intent(bare).putExtra("type", 2).putExtra("order", "o1");
        game.get().sendBroadcast(paid);
        UnityHost.settle(game.get());
        // The bare broadcast without type and order produces no call, and the paid one exactly
        // one, even after two starts.
        assertEquals(Collections.singletonList("TDGAVirtualCurrency.onChargeSuccess(o1)"), TalkingDataGA.calls());
    }
}
