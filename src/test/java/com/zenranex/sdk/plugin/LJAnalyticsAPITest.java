/*
 * Checks that each LJAnalyticsAPI call reaches both the TalkingData stub, which records its calls
 * as strings, and the boss events of the stub server, grouped by a method code. Every test starts
 * from a reset server, a launched game with GameSDK initialised, and an empty TalkingData call
 * list. The teardown destroys the SDK and clears both again. boss() turns the recorded events into
 * one sorted string, so the asserts do not depend on send order.
 */
package com.zenranex.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tendcloud.tenddata.TalkingDataGA;
import com.zenranex.boss.utils.SPUtils;
import com.zenranex.sdk.LJSDK;
import com.zenranex.stub.host.HostRunner;
import com.zenranex.stub.host.UnityHost;
import com.zenranex.stub.server.StubServer;

import jp.co.calreza.warofcivilization.android.GameActivity;
import jp.co.calreza.warofcivilization.android.GameSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@RunWith(HostRunner.class)
public class LJAnalyticsAPITest {
    private GameActivity game;
    private final LJAnalyticsAPI api = LJAnalyticsAPI.getInstance();

    @Before
    public void start() throws Exception {
        StubServer.reset();
        game = UnityHost.launch();
        GameSDK.init(game, game.getApplicationContext());
        UnityHost.settle(game);
        TalkingDataGA.calls().clear();
    }

    @After
    public void finish() {
        LJSDK.getInstance().onDestroy();
        TalkingDataGA.calls().clear();
        StubServer.reset();
    }

    /** The named fields of each boss event of this method ("a,b"), events sorted ("a,b;c,d"); each carries the sid. */
    private String boss(String method, String... keys) throws Exception {
        List<String> events = new ArrayList<String>();
        for (JSONObject e : StubServer.events(method)) {
            // Fails if an event's sid differs from the one the SDK stored under zenranex_sdk_sid.
            assertEquals(SPUtils.getString(game, "zenranex_sdk_sid"), e.getString("sid"));
            List<String> values = new ArrayList<String>();
            // opt gives null for a missing key, which String.valueOf renders as the text null.
            for (String key : keys) values.add(String.valueOf(e.opt(key)));
            events.add(String.join(",", values));
        }
        // Sorting lets s1 and s2 compare as s1;s2 whatever order they were sent in.
        Collections.sort(events);
        return String.join(";", events);
    }

    @Test
    public void playerAndChargeCallsReachTalkingDataAndBoss() throws Exception {
        api.setAccount(game, "acc1");
        api.setGameServer(game, "s1");
        api.setUserId(game, "u1", "Hero");
        api.setGameServer(game, "s2");
        api.setLevel(game, "12");
        api.setVipLevel(game, "3");
        api.setVirtualCurrencyAmount(game, "gem", "500");
        api.onChargeRequest(game, "o1", "iap1", "6.0", "JPY", "60", "Google", "0.5");
        api.onChargeSuccess(game, "o1");
        UnityHost.settle(game);

        // TalkingData gets no call for acc1, s1, the vip level or the currency amount, and every
        // account call it does get uses u1. The charge request gets 60 as 60.0, and 6.0 plus the
        // 0.5 gift as 6.5.
        assertEquals(Arrays.asList("TDGAAccount.setAccount(u1)", "TDGAAccount.setAccountName(u1, Hero)",
                "TDGAAccount.setGameServer(u1, s2)", "TDGAAccount.setLevel(u1, 12)",
                "TDGAVirtualCurrency.onChargeRequest(o1, iap1, 60.0, JPY, 6.5, Google)",
                "TDGAVirtualCurrency.onChargeSuccess(o1)"), TalkingDataGA.calls());
        assertEquals("acc1", boss("104", "accountId"));
        assertEquals("s1;s2", boss("105", "serverId"));
        assertEquals("u1", boss("106", "userId"));
        assertEquals("12", boss("107", "level"));
        assertEquals("3", boss("108", "vip"));
        assertEquals("500,gem", boss("109", "amount", "reason"));
        // Boss keeps each charge field as passed: 60, JPY, 6.0 and gift 0.5.
        assertEquals("o1,iap1,60,JPY,6.0,0.5,Google",
                boss("110", "orderId", "iapId", "monAmnt", "monType", "realMon", "giftMon", "payType"));
        assertEquals("o1", boss("111", "orderId"));
    }

    @Test
    public void itemMissionAndCustomEventsReachTalkingDataAndBoss() throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("stage", 3);
        api.onPurchase(game, "sword", "2", "30");
        api.onUse(game, "sword", "1", "battle");
        // before and took bracket the mission calls, so each reported duration must fit inside
        // that span.
        long before = new Date().getTime();
        api.onBegin(game, "m1");
        api.onCompleted(game, "m1");
        api.onFailed(game, "m2", "too hard");
        long took = new Date().getTime() - before;
        api.onEvent(game, "boss_killed", params);
        UnityHost.settle(game);

        assertEquals(Arrays.asList("TDGAItem.onPurchase(sword, 2, 30.0)", "TDGAItem.onUse(sword, 1)",
                "TDGAMission.onBegin(m1)", "TDGAMission.onCompleted(m1)", "TDGAMission.onFailed(m2, too hard)",
                "TalkingDataGA.onEvent(boss_killed, {stage=3})"), TalkingDataGA.calls());
        assertEquals("sword,2,30", boss("113", "item", "number", "price"));
        assertEquals("sword,1,battle", boss("114", "item", "number", "reason"));
        assertEquals("m1", boss("115", "missionId"));
        assertEquals("m1", boss("116", "missionId"));
        assertEquals("m2,too hard", boss("117", "missionId", "cause"));
        // Both the completed m1, begun just before, and the failed m2, never begun, must report a
        // duration between 0 and took.
        for (String method : new String[] {"116", "117"}) {
            long dur = Long.parseLong(boss(method, "dur"));
            assertTrue(method + " dur " + dur, dur >= 0 && dur <= took);
        }
        // The event map reaches boss as JSON text.
        assertEquals("{\"stage\":3}", boss("118", "eventData"));
    }
}
