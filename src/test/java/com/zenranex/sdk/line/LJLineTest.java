/*
 * Runs a LINE sign-in with a profile picture, then bind, unbind, a photo share and a cancelled
 * login, with account and picture taken from the stub.line.* properties. Login, bind and unbind
 * send provider type 12 with operations 1, 2 and 3.
 */
package com.zenranex.sdk.line;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenranex.sdk.SignInRig;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.zenranex.stub.host.HostRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class LJLineTest extends SignInRig {

    @Test
    public void loginWithPictureBindUnbindShareAndCancel() throws Exception {
        System.setProperty("stub.line.account", "U-line-1");
        System.setProperty("stub.line.picture", "https://127.0.0.1/line/U-line-1.png");
        LJUserAPI.getInstance().loginCustom("line");
        settle();
        JSONObject login = json("login line");
        String account = login.getString("accountid");
        assertEquals("1", login.getString("code"));
        assertEquals("29: 12 U-line-1 1 ", thirdRequest());
        // The picture URL is reported as its own pic result, which reaches seen before the login
        // entry.
        assertEquals("https://127.0.0.1/line/U-line-1.png", result("pic"));

        LJUserAPI.getInstance().bindCustom("line");
        settle();
        assertEquals("29: 12 U-line-1 2 " + account, thirdRequest());
        assertEquals("1 bind", json("bind line").getString("code") + " " + json("bind line").getString("bindType"));
        LJUserAPI.getInstance().bindCustom("lineUnBind");
        settle();
        assertEquals("29: 12 U-line-1 3 " + account, thirdRequest());
        assertEquals("1 unBind", json("bind line").getString("code") + " " + json("bind line").getString("bindType"));

        // LINE shares by opening the LINE app, which sends no result.
        share("Line_Share_Photo", "imageUri", "/sdcard/shot.png", "desc", "Join me");
        // Peeks at the Intent the share started; the share itself adds no listener entry, as the
        // seen list below shows.
        Intent shared = shadowOf(activity).peekNextStartedActivity();
        settle();
        assertEquals("line://msg/image//sdcard/shot.png", shared.getDataString());

        // Without an account property the sign-in cancels, so the last login carries the cancel
        // message.
        System.clearProperty("stub.line.account");
        LJUserAPI.getInstance().loginCustom("line");
        settle();
        assertEquals(asList("pic", "login line", "bind line", "bind line", "login line"), seen);
        assertEquals("line is Cancel", result("login line"));
    }
}
