/*
 * Drives Facebook sign-in, binding, Graph queries and sharing through the SDK's public user and
 * shared APIs, with the account taken from the stub.facebook.* system properties. Each step is an
 * API call followed by settle(). The tests then read what reached the listener through seen, json
 * and result, and the request sent to the server through thirdRequest. UnityHost.cancelNext makes
 * the next provider step cancel, which is how the failure paths are reached.
 */
package com.zenranex.sdk.facebook;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.module.LJFacebookPlugin;
import com.zenranex.sdk.SignInRig;
import com.zenranex.sdk.plugin.LJSharedAPI;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.zenranex.stub.host.HostRunner;
import com.zenranex.stub.host.UnityHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;

@RunWith(HostRunner.class)
public class FacebookTest extends SignInRig {

    /**
     * Login, bind and unbind send the same 29: 6 fb-1 request and differ only in what follows the
     * account. That is 1 for login, 2 plus the account id for bind, and 3 plus it for unbind.
     */
    @Test
    public void loginBindAndUnbindGiveTheServersAccountAndCancelFails() throws Exception {
        System.setProperty("stub.facebook.account", "fb-1");
        LJUserAPI.getInstance().loginCustom("facebook");
        settle();
        JSONObject login = json("login facebook");
        String account = login.getString("accountid");
        assertEquals("1", login.getString("code"));
        assertEquals("29: 6 fb-1 1 ", thirdRequest());

        LJUserAPI.getInstance().bindCustom("facebook");
        settle();
        JSONObject bind = json("bind facebook");
        assertEquals("29: 6 fb-1 2 " + account, thirdRequest());
        // After a bind, the reply names the signed-in account and marks facebook as 1 in its bind
        // map.
        assertEquals("1 bind " + account + " 1", bind.getString("code") + " " + bind.getString("bindType") + " "
                + bind.getString("accountid") + " " + bind.getJSONObject("bind").getString("facebook"));

        LJUserAPI.getInstance().bindCustom("facebookUnBind");
        settle();
        // Unbinding is reported under the same bind facebook tag, with bindType unBind and the
        // facebook flag back to 0.
        JSONObject unbind = json("bind facebook");
        assertEquals("29: 6 fb-1 3 " + account, thirdRequest());
        assertEquals("1 unBind 0", unbind.getString("code") + " " + unbind.getString("bindType") + " "
                + unbind.getJSONObject("bind").getString("facebook"));

        UnityHost.cancelNext();
        LJUserAPI.getInstance().loginCustom("facebook");
        settle();
        // The cancelled login still reaches the listener as a fourth entry, carrying the cancel
        // message instead of an account.
        assertEquals(asList("login facebook", "bind facebook", "bind facebook", "login facebook"), seen);
        assertEquals("facebook  is Cancel", result("login facebook"));
    }

    /**
     * fb-1 and fb-2 each sign in once, so each gets its own account and fb-2's is the current
     * user. Binding fb-1 to it must be refused with code 0, and getUserID must still return fb-2's
     * account.
     */
    @Test
    public void bindOfAnIdOwnedByAnotherAccountFailsAndKeepsTheUser() throws Exception {
        System.setProperty("stub.facebook.account", "fb-1");
        LJUserAPI.getInstance().loginCustom("facebook");
        settle();
        System.setProperty("stub.facebook.account", "fb-2");
        LJUserAPI.getInstance().loginCustom("facebook");
        settle();
        String user = json("login facebook").getString("accountid");
        System.setProperty("stub.facebook.account", "fb-1");
        LJUserAPI.getInstance().bindCustom("facebook");
        settle();
        JSONObject bind = json("bind facebook");
        assertEquals("0 bind", bind.getString("code") + " " + bind.getString("bindType"));
        assertEquals(user, Locojoyplatform.getInstance().getUserID());
    }

    @Test
    public void infoFriendsAndSharesReportToTheListener() throws Exception {
        System.setProperty("stub.facebook.account", "fb-1");
        System.setProperty("stub.facebook.friends", "fb-2,fb-3");
        LJUserAPI.getInstance().loginCustom("facebook");
        settle();
        // Each of the four message types goes through getMsg with a limit of 10 and must report
        // success.
        for (String type : new String[] {"FB_Me", "FB_MyFriends", "invite_friends", "taggable_friends"}) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("type", type);
            params.put("limit", "10");
            LJSharedAPI.getInstance().getMsg(params);
            settle();
        }
        share("FB_Share_Link", "url", "https://127.0.0.1/game");
        settle();
        share("FB_Share_Photo", "images", asList("https://127.0.0.1/shot.png"), "captions", asList("Join me"));
        settle();
        share("FB_Share_Game", "title", "Help", "message", "Send a life", "to", "fb-3");
        settle();
        share("FB_Invite", "applinkUrl", "https://127.0.0.1/app", "previewImageUrl", "https://127.0.0.1/i.png");
        settle();
        UnityHost.cancelNext();
        share("FB_Share_Link", "url", "https://127.0.0.1/game");
        settle();

        assertEquals(asList("login facebook", "msg FB_Me true", "msg FB_MyFriends true", "msg invite_friends true",
                "msg taggable_friends true", "share FB_Share_Link true", "share FB_Share_Photo true",
                "share FB_Share_Game true", "share FB_Invite true", "share FB_Share_Link false"), seen);
        assertEquals("fb-1", json("msg FB_Me true").getString("id"));
        // With friends set to fb-2,fb-3, index 1 of the data array is fb-3, so the list keeps the
        // order the property gives.
        assertEquals("fb-3", json("msg FB_MyFriends true").getJSONArray("data").getJSONObject(1).getString("id"));
        // The game share's result is the list of recipients, here the single id given under to.
        assertEquals(asList("fb-3"), result("share FB_Share_Game true"));
    }

    /**
     * Logout runs first, so the invite_friends query reports false. A link share with only a title
     * also fails, while a photo share with two images and one caption still succeeds.
     */
    @Test
    public void linkWithoutUrlAndGraphErrorReportFailureAndShortCaptionsShare() throws Exception {
        System.setProperty("stub.facebook.account", "fb-1");
        LJFacebookPlugin.getInstance().logout();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", "invite_friends");
        LJSharedAPI.getInstance().getMsg(params);
        settle();
        share("FB_Share_Link", "title", "Join me");
        settle();
        share("FB_Share_Photo", "images", asList("https://127.0.0.1/a.png", "https://127.0.0.1/b.png"),
                "captions", asList("Join me"));
        settle();
        assertEquals(asList("msg invite_friends false", "share FB_Share_Link false", "share FB_Share_Photo true"), seen);
    }
}
