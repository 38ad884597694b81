/*
 * Exercises each Google sign-in route (games, account, auth and plus) and the Google+ shares
 * through the SDK user API, with the signed-in id taken from stub.google.account. The games, auth
 * and plus routes report under the google_plus tag and send provider type 10. google_account
 * reports under its own tag and sends type 7. The account route reads the device's accounts, so
 * one test grants GET_ACCOUNTS and registers a com.google account through Robolectric's
 * AccountManager shadow, and another makes the permission look denied.
 */
package com.zenranex.sdk.google;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.net.Uri;

import com.zenranex.sdk.SignInRig;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.zenranex.stub.host.HostRunner;
import com.zenranex.stub.host.UnityHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAccountManager;

@RunWith(HostRunner.class)
public class GoogleTest extends SignInRig {

    @Test
    public void gamesLoginBindAndUnbindGiveTheServersAccountAndCancelFails() throws Exception {
        System.setProperty("stub.google.account", "player-1");
        LJUserAPI.getInstance().loginCustom("google_game");
        settle();
        JSONObject login = json("login google_plus");
        String account = login.getString("accountid");
        assertEquals("1", login.getString("code"));
        // A games login sends type 10 with operation 1 and, being a login, no account id after the
        // account name.
        assertEquals("29: 10 player-1 1 ", thirdRequest());

        LJUserAPI.getInstance().bindCustom("google_game");
        settle();
        JSONObject bind = json("bind google_plus");
        assertEquals("29: 10 player-1 2 " + account, thirdRequest());
        assertEquals("1 bind 1", bind.getString("code") + " " + bind.getString("bindType") + " "
                + bind.getJSONObject("bind").getString("googleplus"));

        LJUserAPI.getInstance().bindCustom("googleUnBind");
        settle();
        JSONObject unbind = json("bind google_plus");
        assertEquals("29: 10 player-1 3 " + account, thirdRequest());
        assertEquals("1 unBind 0", unbind.getString("code") + " " + unbind.getString("bindType") + " "
                + unbind.getJSONObject("bind").getString("googleplus"));

        UnityHost.cancelNext();
        LJUserAPI.getInstance().loginCustom("google_game");
        settle();
        assertEquals(asList("login google_plus", "bind google_plus", "bind google_plus", "login google_plus"), seen);
        // A cancelled games login reports this message as its result.
        assertEquals("google Game is canceled", result("login google_plus"));
    }

    @Test
    public void accountAuthAndPlusLoginAndBindGiveTheServersAccount() throws Exception {
        System.setProperty("stub.google.account", "g-1@example.com");
        // The manifest asks for GET_ACCOUNTS, so google_account takes the device's account.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        ShadowAccountManager accounts = shadowOf(AccountManager.get(activity));
        // Registers the com.google type before adding an account of it, so the account can be
        // listed under that type.
        accounts.addAuthenticator("com.google");
        accounts.addAccount(new Account("g-1@example.com", "com.google"));

        signInAndBind("google_account", "google_account", "7");
        signInAndBind("google_auth", "google_plus", "10");
        signInAndBind("google_plus", "google_plus", "10");
        // Three routes, each reporting one login and one bind, give six listener entries.
        assertEquals(6, seen.size());
    }

    /**
     * Signs in through service and checks the login reply and the request sent with the given
     * type. It then binds and checks that the bind names the same account and sends operation 2
     * with that account id. Each assert takes service as its message, so a failure names the
     * route.
     */
    private void signInAndBind(String service, String tag, String type) throws Exception {
        LJUserAPI.getInstance().loginCustom(service);
        settle();
        JSONObject login = json("login " + tag);
        assertEquals(service, "1", login.getString("code"));
        assertEquals(service, "29: " + type + " g-1@example.com 1 ", thirdRequest());
        LJUserAPI.getInstance().bindCustom(service);
        settle();
        JSONObject bind = json("bind " + tag);
        assertEquals(service, "1 bind " + login.getString("accountid"), bind.getString("code") + " "
                + bind.getString("bindType") + " " + bind.getString("accountid"));
        assertEquals(service, "29: " + type + " g-1@example.com 2 " + login.getString("accountid"), thirdRequest());
    }

    @Test
    public void accountBindOpensOneScreenAndADeniedPermissionFailsTheLogin() throws Exception {
        System.setProperty("stub.google.account", "g-1@example.com");
        LJUserAPI.getInstance().bindCustom("google_account");
        // The bind opens exactly one activity for result before any settle; a second lookup finds
        // none.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The user denied the accounts permission before, so Android asks for a rationale.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS, true);
        // With the rationale flag set, the login fails with the denied message. The earlier bind,
        // whose screen never returned, adds nothing to seen.
        LJUserAPI.getInstance().loginCustom("google_account");
        settle();
        assertEquals(asList("login google_account"), seen);
        assertEquals("The accounts permission was denied", result("login google_account"));
    }

    @Test
    public void plusLinkAndPhotoShareReportToTheListener() throws Exception {
        share("GooglePlus_share_Link", "contentUrl", "https://127.0.0.1/game", "desc", "Join me");
        settle();
        share("GooglePlus_share_photo", "imageUri", "/sdcard/shot.png", "desc", "Look");
        settle();
        UnityHost.cancelNext();
        share("GooglePlus_share_Link", "contentUrl", "https://127.0.0.1/game", "desc", "Join me");
        settle();

        assertEquals(asList("share GooglePlus_share_Link true", "share GooglePlus_share_photo true",
                "share GooglePlus_share_Link false"), seen);
        // results.get(0) is the first share's result, the link Intent, whose text is desc and
        // whose contentUrl extra holds the link.
        Intent link = (Intent) results.get(0);
        Intent photo = (Intent) result("share GooglePlus_share_photo true");
        assertEquals("Join me https://127.0.0.1/game", link.getStringExtra(Intent.EXTRA_TEXT) + " "
                + link.getParcelableExtra("contentUrl"));
        assertEquals(Uri.parse("file:///sdcard/shot.png"), photo.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
