/*
 * Opens each of the platform's dialogs as the SDK or game opens it and checks what it shows and
 * reports. A system property sets the account the Facebook login returns, and a guest login
 * supplies the token the dialogs act on. The comment test registers a store package and steps the
 * activity through pause and resume to see when a comment is sent.
 */
package com.zenranex.official.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.PlatformHost;
import com.zenranex.official.sdk.listener.LJCallback;
import com.zenranex.official.sdk.utils.SPUtils;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.zenranex.stub.host.HostRunner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The platform's own dialogs, opened as the SDK or the game opens them. */
@RunWith(HostRunner.class)
public class PlatformDialogsTest extends PlatformHost {

	@Test
	public void bindChooserForABindTypeTheSdkDoesNotKnowBindsFacebook() throws Exception {
		guestLogin();
		System.setProperty("stub.facebook.account", "100200300");
		// A bind type the SDK has no handler for still opens the bind chooser, as the assert below
		// shows.
		LJUserAPI.getInstance().bindCustom("steam");
		settle();
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertTrue(chooser.isShowing());
		chooser.findViewById(20001).performClick(); // Facebook
		settle();
		// The Facebook choice reports under tag "facebook" with bindType "bind", and the chooser
		// closes.
		JSONObject bind = last("bind", "facebook");
		assertEquals("1", bind.getString("code"));
		assertEquals("bind", bind.getString("bindType"));
		assertFalse(chooser.isShowing());
	}

	@Test
	public void checkLoginAndBindKeepsAGuestFromBindingFacebookTwice() throws Exception {
		guestLogin();
		System.setProperty("stub.facebook.account", "100200300");
		// This bind attaches Facebook to the guest, so the dialog's later Facebook click finds it
		// already bound.
		LJUserAPI.getInstance().bindCustom("facebook");
		settle();
		ModuleCheckLoginAndBindDialog.getInstance().show(ModuleCheckLoginAndBindDialog.CheckLoginAndBindType.BIND);
		settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertFalse(dialog.findViewById(20000).isShown()); // no guest login for a guest
		dialog.findViewById(20002).performClick(); // Facebook
		settle();
		assertEquals("This account is already bound.", ShadowToast.getTextOfLatestToast());
		// Only the first bind sent a method "29" request; the second is stopped on the device with
		// a toast.
		assertEquals(1, sent("29").size());
	}

	@Test
	public void loginViewShowsAgainAfterHide() {
		ModuleLoginViewDialog login = ModuleLoginViewDialog.getInstance();
		login.show(50);
		login.hide();
		// Hide then show must bring the same singleton dialog back; dismiss at the end so it is
		// not left showing.
		login.show(50);
		assertTrue(login.isShowing());
		login.dismiss();
	}

	@Test
	public void commentPromptWithOnlyAGoogleUrlShowsTheGoogleRow() throws Exception {
		// A login result whose prompt has only gp_url is enough for the Google row to be visible.
		Locojoyplatform.getInstance().setLoginResult(new JSONObject().put("code", 1).put("prompt",
				new JSONObject().put("type", "score").put("gp_url", "jp.co.calreza.warofcivilization.android")));
		ModuleCommentDialog.getInstance(activity).show(null);
		assertEquals(View.VISIBLE, view(ShadowDialog.getLatestDialog(), "google_liner").getVisibility());
	}

	@Test
	public void tokenLoginDialogLogsInAgainAndIgnoresBack() throws Exception {
		JSONObject guest = guestLogin();
		got.clear();
		ModuleTokenLoginDialog.getInstance().show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A full back press, down then up, must not close this dialog.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
		click(dialog, "module_login_token_bt");
		assertEquals(guest.getString("accountid"), last("login", "quick").getString("accountid"));
		// One method "31" request, so the button logged in once by token and returned the guest's
		// account.
		assertEquals(1, sent("31").size());
	}

	@Test
	public void commentDialogClosesOrRatesOnGooglePlayAndReportsTheComment() throws Exception {
		JSONObject guest = guestLogin(); // the server asks this account for a score
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		// Installing a package named com.android.vending makes the Play Store appear present to
		// the package manager.
		shadowOf(activity.getPackageManager()).installPackage(store);
		final List<String> said = new ArrayList<String>();
		LJCallback callback = new LJCallback() {
			public void onResult(String result) {
				said.add(result);
			}
		};
		ModuleCommentDialog.getInstance(activity).show(callback);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		click(dialog, "lj_comment_close");
		// Closing reports "dialog is cancel" to the callback and dismisses.
		assertEquals("[dialog is cancel]", said.toString());
		assertFalse(dialog.isShowing());

		ModuleCommentDialog.getInstance(activity).show(callback);
		dialog = ShadowDialog.getLatestDialog();
		view(dialog, "google").performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		// The market intent carries the game's package as the id.
		assertEquals("market://details?id=jp.co.calreza.warofcivilization.android", market.getDataString());
		controller.pause().resume(); // back at once: no comment
		settle();
		assertEquals(0, sent("56").size());

		// back after two minutes on the store page
		SPUtils.saveLong(activity, ModuleCommentDialog.STAR_TIME_KEY, System.currentTimeMillis() - 120000);
		controller.pause().resume();
		settle();
		JSONObject comment = sent("56").get(0);
		assertEquals(guest.getString("token"), comment.getString("token"));
		// The comment request carries the account's token and score "gp".
		assertEquals("gp", comment.getString("score"));
	}
}
