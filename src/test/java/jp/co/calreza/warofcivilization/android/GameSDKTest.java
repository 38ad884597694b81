/*
 * Calls GameSDK's static methods the way Unity calls them and reads the answers from
 * UnityPlayer.messages(), where each entry is a line "UnitySendMessage startup.<callback>
 * <payload>". start() launches the activity, resets the server's requests, runs init and settles,
 * then clears the recorded Unity messages, AppsFlyer events and TalkingData calls so each test
 * sees only its own. stop() clears the properties in PROPERTIES, resets the Google pay answer and
 * destroys the SDK. Most calls are followed by settle() so background replies arrive before the
 * checks.
 */
package jp.co.calreza.warofcivilization.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;
import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.google.googleplay.IabHelper;
import com.zenranex.stub.host.HostRunner;
import com.zenranex.stub.host.UnityHost;
import com.zenranex.stub.pay.PayAnswer;
import com.zenranex.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The Unity bridge: GameSDK called as Unity calls it, answers read from UnityPlayer's messages. */
@RunWith(HostRunner.class)
public class GameSDKTest {
	/**
	 * Lists every system property a test here sets; stop() clears each one so a test's accounts
	 * cannot leak into the next.
	 */
	private static final String[] PROPERTIES = {"stub.server.refuseInit", "stub.facebook.account",
			"stub.google.account", "stub.twitter.account", "stub.twitter.picture", "stub.line.account",
			"stub.line.picture"};
	/**
	 * The path is relative to the working directory and is passed as an image file path to the
	 * share calls.
	 */
	private static final String ICON = "src/main/res/drawable/app_icon.png";

	/**
	 * The rule deletes the expansion zip written by webViewMailAndExpansionZip after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private GameActivity activity;

	@Before
	public void start() throws Exception {
		activity = UnityHost.launch();
		StubServer.reset();
		GameSDK.init(activity, activity.getApplicationContext());
		UnityHost.settle(activity);
		UnityPlayer.messages().clear();
		AppsFlyerLib.events().clear();
		TalkingDataGA.calls().clear();
	}

	@After
	public void stop() {
		for (String name : PROPERTIES) System.clearProperty(name);
		IabHelper.answer = PayAnswer.UNPAID;
		LJSDK.getInstance().onDestroy();
	}

	/** The messages sent to one Unity callback, oldest first. */
	private static List<String> sent(String callback) {
		List<String> found = new ArrayList<String>();
		String prefix = "UnitySendMessage startup." + callback + " ";
		// Holds the list's lock while iterating, guarding against messages appended by other
		// threads during the loop.
		synchronized (UnityPlayer.messages()) {
			for (String line : UnityPlayer.messages()) {
				if (line.startsWith(prefix)) found.add(line.substring(prefix.length()));
			}
		}
		return found;
	}

	private static String code(String reply) throws Exception {
		return new JSONObject(reply).getString("code");
	}

	private void settle() {
		UnityHost.settle(activity);
	}

	@Test
	public void initAnswersOneAndZeroWhenTheServerRefuses() {
		// The first init, with refuseInit set, answers 0. After the property is cleared, init_sdk
		// answers 1. The second init_sdk is not settled yet still yields the third "1", so that
		// answer is sent straight away.
		System.setProperty("stub.server.refuseInit", "true");
		GameSDK.init(activity, activity.getApplicationContext());
		settle();
		System.clearProperty("stub.server.refuseInit");
		GameSDK.init_sdk();
		settle();
		GameSDK.init_sdk();
		assertEquals(Arrays.asList("0", "1", "1"), sent("init_cb"));
	}

	@Test
	public void quickThenTokenLoginAnswerTheGuestAccount() throws Exception {
		GameSDK.login("quick");
		settle();
		GameSDK.login("token");
		settle();
		List<String> logins = sent("login_cb");
		assertEquals(2, logins.size());
		// Only the token login's code is checked; it reuses the guest account and reports its type
		// as quick.
		assertEquals("1", code(logins.get(1)));
		assertEquals(new JSONObject(logins.get(0)).getString("accountid"),
				new JSONObject(logins.get(1)).getString("accountid"));
		assertEquals(Arrays.asList("quick", "quick"), sent("login_type_cb"));
	}

	@Test
	public void thirdPartyLoginsAnswerTheirTypesAndProfiles() throws Exception {
		System.setProperty("stub.facebook.account", "100200300");
		System.setProperty("stub.google.account", "g-555");
		System.setProperty("stub.twitter.account", "777");
		System.setProperty("stub.twitter.picture", "https://127.0.0.1/t.png");
		System.setProperty("stub.line.account", "L-1");
		System.setProperty("stub.line.picture", "https://127.0.0.1/l.png");
		for (String service : new String[] {"facebook", "google", "twitter", "line"}) {
			GameSDK.login(service);
			settle();
		}
		for (String reply : sent("login_cb")) assertEquals("1", code(reply));
		// Google's login type is reported as google_plus. Only twitter and line send a picture
		// callback, in login order.
		assertEquals(Arrays.asList("facebook", "google_plus", "twitter", "line"), sent("login_type_cb"));
		assertEquals("100200300", new JSONObject(sent("get_facebook_account_info_cb").get(0)).getString("id"));
		assertEquals(Arrays.asList("https://127.0.0.1/t.png", "https://127.0.0.1/l.png"),
				sent("get_twitter_or_line_pic_info_cb"));
	}

	@Test
	public void signInWithNoAccountAnswersAFailure() {
		GameSDK.login("line");
		settle();
		GameSDK.login("quick");
		settle();
		GameSDK.Bind_Twitter();
		settle();
		// With no LINE account property set, the login answers a plain string rather than JSON,
		// and binding Twitter with no account answers the same way.
		assertEquals("line is Cancel", sent("login_cb").get(0));
		assertEquals("line", sent("login_type_cb").get(0));
		assertEquals(Arrays.asList("twitter is Cancel"), sent("bind_cb"));
	}

	@Test
	public void bindAndUnbindEachServiceAnswerBindCb() throws Exception {
		System.setProperty("stub.facebook.account", "100200301");
		System.setProperty("stub.google.account", "g-556");
		System.setProperty("stub.twitter.account", "778");
		System.setProperty("stub.line.account", "L-2");
		GameSDK.login("quick");
		settle();
		GameSDK.Bind_Goole();
		settle();
		GameSDK.Bind_Facebook();
		settle();
		GameSDK.Bind_Twitter();
		settle();
		GameSDK.Bind_Line();
		settle();
		GameSDK.UnBind_Goole();
		settle();
		GameSDK.UnBind_facebook();
		settle();
		GameSDK.UnBind_Twitter();
		settle();
		GameSDK.UnBind_Line();
		settle();
		List<String> binds = sent("bind_cb");
		// There is one bind_cb per call. Index 3 follows the last bind and index 7 the last
		// unbind, so the bind map shows googleplus and facebook going from 1 to 0.
		assertEquals(8, binds.size());
		for (String reply : binds) assertEquals("1", code(reply));
		JSONObject bound = new JSONObject(binds.get(3)).getJSONObject("bind");
		JSONObject unbound = new JSONObject(binds.get(7)).getJSONObject("bind");
		assertEquals("1", bound.getString("googleplus"));
		assertEquals("1", bound.getString("facebook"));
		assertEquals("0", unbound.getString("googleplus"));
		assertEquals("0", unbound.getString("facebook"));
	}

	@Test
	public void googlePayAnswersFailWhenUnpaidAndTheMapWhenPaid() throws Exception {
		GameSDK.login("quick");
		settle();
		GameSDK.Google_pay("self", "r1", "c1", "s1", "gem100", "3", "20");
		settle();
		assertEquals(Arrays.asList("pay_fail"), sent("pay_cb"));

		// The unpaid order stays stored; the missing-order check asks the server about it.
		int verifies = StubServer.requests().size();
		HashMap<String, Object> skus = new HashMap<String, Object>();
		skus.put("gem100", "");
		GameSDK.Query_Missing_Order(skus);
		settle();
		List<StubServer.Request> asked = StubServer.requests().subList(verifies, StubServer.requests().size());
		// The request list's text is the failure message, so a miss shows what was sent.
		assertTrue(asked.toString(), asked.toString().contains("\"method\":\"47\""));

		IabHelper.answer = request -> true;
		GameSDK.Google_pay("self", "r1", "c1", "s1", "gem100", "3", "20");
		settle();
		assertEquals(2, sent("pay_cb").size());
		// The paid answer is the result map's string form, so it contains sku=gem100.
		assertTrue(sent("pay_cb").get(1).contains("sku=gem100"));
		// The purchase event is the only AppsFlyer event; the unpaid attempt added none.
		assertEquals(1, AppsFlyerLib.events().size());
		assertTrue(AppsFlyerLib.events().get(0), AppsFlyerLib.events().get(0).startsWith("af_purchase "));
		assertTrue(AppsFlyerLib.events().get(0), AppsFlyerLib.events().get(0).contains("af_content_id=gem100"));
	}

	@Test
	public void sharesAnswerShareCb() throws Exception {
		System.setProperty("stub.facebook.account", "100200302");
		GameSDK.facebook_share_link("https://127.0.0.1/game", "Join me", "War", ICON);
		settle();
		GameSDK.google_share_link("https://127.0.0.1/game", "Join me");
		settle();
		GameSDK.twitter_share_link("https://127.0.0.1/game", "Join me", ICON);
		settle();
		// Facebook, Google and Twitter shares each answer share_cb with 1.
		assertEquals(Arrays.asList("1", "1", "1"), sent("share_cb"));

		// LINE's share opens the LINE app and hears nothing back.
		GameSDK.line_share_link("Join me", ICON);
		Intent line = shadowOf(activity).getNextStartedActivity();
		assertEquals("line://msg/image/" + ICON, line.getDataString());
	}

	@Test
	public void talkingDataCallsReachTheAnalyticsComponent() throws Exception {
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("k", "v");
		GameSDK.TalkingData_set_account("100001");
		// The role id passed here, not the value given to set_account, becomes the account in
		// every TDGAAccount call below.
		GameSDK.TalkingData_set_user_id("r1", "Hero");
		GameSDK.TalkingData_set_game_server("s1");
		GameSDK.TalkingData_set_level("21");
		GameSDK.TalkingData_on_begin("m1");
		GameSDK.TalkingData_on_completed("m1");
		GameSDK.TalkingData_on_event("e1", values);
		settle();
		assertEquals(Arrays.asList("TDGAAccount.setAccount(r1)", "TDGAAccount.setAccountName(r1, Hero)",
				"TDGAAccount.setGameServer(r1, s1)", "TDGAAccount.setLevel(r1, 21)", "TDGAMission.onBegin(m1)",
				"TDGAMission.onCompleted(m1)", "TalkingDataGA.onEvent(e1, {k=v})"), TalkingDataGA.calls());
		// The account goes to the component's own server only.
		assertEquals("100001", StubServer.events("104").get(0).getString("accountId"));
		// set_user_id also sends an AppsFlyer role-creation event carrying the name and the role
		// id.
		assertEquals(Arrays.asList("loc_create_game_role {userName=Hero, userId=r1}"), AppsFlyerLib.events());
	}

	@Test
	public void webViewMailAndExpansionZip() throws Exception {
		GameSDK.OnWebView("Notice", "Back", "http://127.0.0.1:18080/help/customer/index?");
		settle();
		// The dialog shown last is cast to CustomDialog, which is what OnWebView shows.
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Notice", ((TextView) dialog.findViewById(R.id.title_id)).getText().toString());
		assertEquals("http://127.0.0.1:18080/help/customer/index?",
				shadowOf((WebView) dialog.findViewById(R.id.id_wb)).getLastLoadedUrl());

		GameSDK.SendMail("help@example.invalid", "Subject", "Body");
		// getNextStartedActivity takes the mail intent off the queue, leaving later checks
		// unaffected.
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"help@example.invalid"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// A 200000-byte random entry next to a small text entry checks that large entries come
		// back byte for byte; seed 1 gives the same data on every run.
		byte[] big = new byte[200000];
		new Random(1).nextBytes(big);
		File zip = folder.newFile("main.obb");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("assets/table.txt"));
			out.write("abc".getBytes("UTF-8"));
			out.putNextEntry(new ZipEntry("assets/big.bin"));
			out.write(big);
		}
		// Names passed to getFromAssets are looked up under assets/ in the zip.
		GameSDK_EX.setContext(activity.getApplicationContext(), new ZipResourceFile(zip.getPath()));
		assertEquals("abc", new String(GameSDK_EX.getFromAssets("table.txt"), "UTF-8"));
		assertArrayEquals(big, GameSDK_EX.getFromAssets("big.bin"));
		// A missing asset returns a one-byte array, not null and not an exception.
		assertEquals(1, GameSDK_EX.getFromAssets("missing.txt").length);
	}
}
