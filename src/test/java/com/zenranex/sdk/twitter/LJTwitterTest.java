/*
 * Exercises Twitter sign-in, bind, unbind, photo share and cancel through LJUserAPI, with the
 * account and picture set as system properties before the calls. Each call is followed by
 * settle(), and the test checks the third-party request string, the callback payloads and the
 * order of the callback names in seen.
 */
package com.zenranex.sdk.twitter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenranex.sdk.SignInRig;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.zenranex.stub.host.HostRunner;
import com.zenranex.stub.host.UnityHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class LJTwitterTest extends SignInRig {

    @Test
    public void loginWithPictureBindUnbindPhotoShareAndCancel() throws Exception {
        System.setProperty("stub.twitter.account", "4242");
        System.setProperty("stub.twitter.picture", "https://127.0.0.1/tw/4242_normal.png");
        LJUserAPI.getInstance().loginCustom("twitter");
        settle();
        JSONObject login = json("login twitter");
        String account = login.getString("accountid");
        assertEquals("1", login.getString("code"));
        // Login ends the request string with an empty account. Bind and unbind end it with the
        // account id returned by login, while the field after 4242 goes from 1 to 2 to 3.
        assertEquals("29: 9 4242 1 ", thirdRequest());
        assertEquals("https://127.0.0.1/tw/4242_normal.png", result("pic"));

        LJUserAPI.getInstance().bindCustom("twitter");
        settle();
        assertEquals("29: 9 4242 2 " + account, thirdRequest());
        assertEquals("1 bind", json("bind twitter").getString("code") + " " + json("bind twitter").getString("bindType"));
        LJUserAPI.getInstance().bindCustom("twitterUnBind");
        settle();
        assertEquals("29: 9 4242 3 " + account, thirdRequest());
        // Bind and unbind both report under "bind twitter"; bindType tells them apart.
        assertEquals("1 unBind", json("bind twitter").getString("code") + " " + json("bind twitter").getString("bindType"));

        share("Twitter_Share_Photo", "imageUri", "/sdcard/shot.png", "desc", "Join me", "linkUrl", "https://127.0.0.1/game");
        // The intent is peeked before settle(), because settle() takes started activities off the
        // queue.
        Intent tweet = shadowOf(activity).peekNextStartedActivity();
        settle();
        // The next screen opened for result answers RESULT_CANCELED, so this second login reports
        // "twitter is Cancel".
        UnityHost.cancelNext();
        LJUserAPI.getInstance().loginCustom("twitter");
        settle();
        assertEquals(asList("pic", "login twitter", "bind twitter", "bind twitter", "share Twitter_Share_Photo true",
                "login twitter"), seen);
        assertEquals("Join me https://127.0.0.1/game /sdcard/shot.png", tweet.getStringExtra(Intent.EXTRA_TEXT) + " "
                + tweet.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("twitter is Cancel", result("login twitter"));
    }

    @Test
    public void shareWithoutLinkReportsFailure() throws Exception {
        // Without a linkUrl pair, the share reports false.
        share("Twitter_Share_Photo", "imageUri", "/sdcard/shot.png", "desc", "Join me");
        settle();
        assertEquals(asList("share Twitter_Share_Photo false"), seen);
    }
}
