/*
 * Drives the platform's own account flows through LJUserAPI, LJZenranexPlugin and the dialogs they
 * open, with StubServer answering the requests. Each test starts from PlatformHost's fresh game
 * and acts as a player would, with calls, clicks, typed text and touches. It calls settle so
 * queued work runs, then checks the listener reports in got and the request data StubServer
 * recorded. Private helpers tap views by their laid-out position, open the country picker with a
 * search, and register a phone account through the plugin so login tests have one to sign in to.
 */
package com.zenranex.official.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenranex.official.sdk.listener.PhoneResultCallbck;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.phone.CountryUtil;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.zenranex.stub.host.HostRunner;
import com.zenranex.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The own-account jobs, started from LJUserAPI with the type 1 component the app loads. */
@RunWith(HostRunner.class)
public class AccountPlatformTest extends PlatformHost {

	@Test
	public void guestLoginGivesTheDeviceItsAccount() throws Exception {
		JSONObject first = guestLogin();
		assertEquals("1", first.getString("code"));
		assertFalse(first.getString("token").isEmpty());

		JSONObject again = guestLogin();
		// Both logins reach the server, one method "30" request each, and the equal accountid
		// shows the second login reuses the device's account.
		assertEquals(2, sent("30").size());
		assertEquals(first.getString("accountid"), again.getString("accountid"));
	}

	@Test
	public void tokenLoginLogsTheSameAccountInAgain() throws Exception {
		JSONObject guest = guestLogin();
		// Clearing got makes last() below see only the token login's report, not the guest
		// login's.
		got.clear();
		LJUserAPI.getInstance().loginCustom("token");
		settle();
		// The token login sends a method "31" request whose token is the one the guest login
		// returned.
		assertEquals(guest.getString("token"), sent("31").get(0).getString("token"));
		JSONObject again = last("login", "quick");
		assertEquals("1", again.getString("code"));
		assertEquals(guest.getString("accountid"), again.getString("accountid"));
	}

	@Test
	public void tokenTheServerNoLongerKnowsFailsAndDropsTheSavedLogin() throws Exception {
		guestLogin();
		StubServer.reset(); // the server's sessions are gone
		got.clear();
		LJUserAPI.getInstance().loginCustom("token");
		settle();
		// With the session gone the quick login reports code "0", and the saved token is emptied.
		assertEquals("0", last("login", "quick").getString("code"));
		assertEquals("", Locojoyplatform.getInstance().getToken());
	}

	@Test
	public void loginChooserLeadsToGuestLoginAndPhoneLogin() throws Exception {
		LJUserAPI.getInstance().login();
		settle();
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertTrue(chooser.isShowing());
		// The view with id 20000 starts the guest login, as the request count and report below
		// show.
		View guest = chooser.findViewById(20000);
		guest.performClick();
		guest.performClick(); // a second tap within 3 s is dropped
		settle();
		// Only one method "30" request reaches the server because the second tap fell inside the 3
		// s window.
		assertEquals(1, sent("30").size());
		assertEquals("1", last("login", "quick").getString("code"));
		assertFalse(chooser.isShowing());

		LJUserAPI.getInstance().login();
		settle();
		chooser = ShadowDialog.getLatestDialog();
		// The view with id 20003 opens the phone login page, which replaces the chooser on screen.
		chooser.findViewById(20003).performClick();
		settle();
		Dialog phone = ShadowDialog.getLatestDialog();
		assertTrue(phone.isShowing());
		assertFalse(chooser.isShowing());
		phone.onBackPressed(); // back on the phone page shows the chooser again
		settle();
		assertTrue(chooser.isShowing());
	}

	@Test
	public void phoneLoginNeedsCountryNumberAndRightPassword() throws Exception {
		// Registers the number through the plugin first, so the login page has an account to check
		// passwords against.
		register("+81-9011112222", "secret1");
		Dialog phone = openPhoneLogin();
		// Country is checked first: with none chosen the toast asks for it, though the other
		// fields are empty too.
		click(phone, "lj_binding_option");
		assertEquals("Please select your country or region.", ShadowToast.getTextOfLatestToast());

		// Searching "jap" filters the picker to one row; clicking it sets the label to the country
		// code and dial code with two spaces between.
		RecyclerView countries = searchCountry(phone, "jap");
		assertEquals(1, countries.getChildCount());
		countries.getChildAt(0).performClick();
		settle();
		assertEquals("JP  (+81)", text(phone, "lj_tv_areacode"));

		// The password is filled before the number, so the next click fails on the number check
		// alone.
		type(phone, "lj_et_password", "secret1");
		click(phone, "lj_binding_option");
		assertEquals("Please enter your phone number.", ShadowToast.getTextOfLatestToast());
		type(phone, "lj_phone_number", "9011112222");
		// Emptying the password leaves only that field missing, which gives the third toast.
		type(phone, "lj_et_password", "");
		click(phone, "lj_binding_option");
		assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast());
		// None of the three failed checks sent a method "3" request; they are rejected on the
		// page.
		assertEquals(0, sent("3").size());

		type(phone, "lj_et_password", "secret2");
		click(phone, "lj_binding_option");
		// A wrong password reaches the server and reports code "0" but leaves the page open for
		// another try.
		assertEquals("0", last("login", "phone").getString("code"));
		assertTrue(phone.isShowing());

		type(phone, "lj_et_password", "secret1");
		click(phone, "lj_binding_option");
		assertEquals("1", last("login", "phone").getString("code"));
		// The right password reports code "1" and closes the page.
		assertFalse(phone.isShowing());
	}

	@Test
	public void phoneLoginWorksByTouchOnThePageAsLaidOut() throws Exception {
		register("+81-9011112222", "secret1");
		Dialog phone = openPhoneLogin();
		searchCountry(phone, "jap").getChildAt(0).performClick();
		settle();
		type(phone, "lj_phone_number", "12345");
		// The Clear word is the parent layout of the clean image; a touch on it must empty the
		// number field.
		tap(phone, (View) view(phone, "lj_et_username_clean_img").getParent()); // the Clear word
		assertEquals("", text(phone, "lj_phone_number"));
		type(phone, "lj_phone_number", "9011112222");
		type(phone, "lj_et_password", "secret1");
		// Logging in by touches on the laid-out views, not performClick, checks the button is hit
		// where the layout places it.
		tap(phone, view(phone, "lj_binding_option"));
		assertEquals("1", last("login", "phone").getString("code"));
	}

	@Test
	public void countryPickerIndexBarBringsALetterIntoView() throws Exception {
		Dialog phone = openPhoneLogin();
		click(phone, "lj_code_rl");
		Dialog picker = ShadowDialog.getLatestDialog();
		View bar = view(picker, "indexBar");
		// The index bar holds 26 letters in equal slots and U is the 21st, so 20.5/26 of its
		// height is the middle of U's slot; for a 520 px bar that is y = 410.
		float u = bar.getHeight() * 20.5f / 26; // the letter U
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, u, 0));
		settle();
		assertEquals("U", text(picker, "cs_selected_letter_tv"));
		RecyclerView countries = (RecyclerView) view(picker, "rv_country");
		// Clicks the United Kingdom row among those the jump brought into view; if it is not a
		// visible child nothing is clicked and the area code assert fails.
		for (int i = 0; i < countries.getChildCount(); i++) {
			View row = countries.getChildAt(i);
			if ("United Kingdom".equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
				row.performClick();
			}
		}
		settle();
		assertEquals("GB  (+44)", text(phone, "lj_tv_areacode"));
	}

	@Test
	public void dialCodeListReadsTheShippedCodesAndThePickerStillPicksAfterIt() throws Exception {
		// destroy drops the cached list so getAll reads the shipped codes again, which hold 9
		// entries.
		CountryUtil.destroy();
		assertEquals(9, CountryUtil.getAll(activity, null).size());
		Dialog phone = openPhoneLogin();
		// The picker must still find Japan after the list was read again.
		searchCountry(phone, "jap").getChildAt(0).performClick();
		settle();
		assertEquals("JP  (+81)", text(phone, "lj_tv_areacode"));
	}

	@Test
	public void registeredPhoneLogsInAndForgottenPasswordIsReset() throws Exception {
		Dialog phone = openPhoneLogin();
		searchCountry(phone, "jap").getChildAt(0).performClick();
		settle();
		// The number typed on the login page is carried to the register page, as the next assert
		// checks.
		type(phone, "lj_phone_number", "9022223333");
		click(phone, "lj_goto_register");
		Dialog register = ShadowDialog.getLatestDialog();
		assertEquals("9022223333", text(register, "lj_phone_number"));
		click(register, "lj_btn_getcode");
		// The code is the one StubServer last issued for the full number, with dial code and dash
		// in front.
		type(register, "lj_et_code", StubServer.lastCode("+81-9022223333"));
		type(register, "lj_et_password", "first1");
		click(register, "lj_binding_option");
		// A successful register closes its page and returns to the login page, still open, where
		// the new password then works.
		assertFalse(register.isShowing());
		assertTrue(phone.isShowing());
		type(phone, "lj_et_password", "first1");
		click(phone, "lj_binding_option");
		assertEquals("1", last("login", "phone").getString("code"));

		phone = openPhoneLogin();
		// Reopening the login page keeps Japan as the chosen country from the last login.
		assertEquals("JP  (+81)", text(phone, "lj_tv_areacode"));
		type(phone, "lj_phone_number", "9022223333");
		click(phone, "lj_phone_forget_password");
		Dialog forget = ShadowDialog.getLatestDialog();
		click(forget, "lj_btn_getcode");
		type(forget, "lj_et_code", StubServer.lastCode("+81-9022223333"));
		type(forget, "lj_et_password", "second2");
		click(forget, "lj_binding_option");
		assertFalse(forget.isShowing());
		// Clearing got before the second login makes last() report this login, not the earlier one
		// with the old password.
		got.clear();
		type(phone, "lj_et_password", "second2");
		click(phone, "lj_binding_option");
		assertEquals("1", last("login", "phone").getString("code"));
	}

	@Test
	public void logoutReachesTheServerAndEndsTheSession() throws Exception {
		JSONObject guest = guestLogin();
		LJUserAPI.getInstance().logout();
		settle();
		// Logout sends a method "8" request carrying the guest's token, reports "logout" and
		// empties the saved token.
		assertEquals(guest.getString("token"), sent("8").get(0).getString("token"));
		assertTrue(got.contains("logout"));
		assertEquals("", Locojoyplatform.getInstance().getToken());
	}

	/** A finger down and up at the centre of the view, where the dialog's layout puts it. */
	private void tap(Dialog dialog, View target) {
		// Touches go to the decor view so the dialog's own hit-testing picks the target.
		View window = dialog.getWindow().getDecorView();
		int[] at = new int[2];
		target.getLocationInWindow(at);
		// getLocationInWindow gives the top-left corner and half the size is added, so a 200×60
		// view at (100, 400) is tapped at (200, 430).
		float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// A down then an up at the same point is what the framework treats as a click.
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	/** The country picker's list, as searching it for this text leaves it. */
	private RecyclerView searchCountry(Dialog phone, String search) {
		// Clicking the area code row opens the picker as the newest dialog.
		click(phone, "lj_code_rl");
		Dialog picker = ShadowDialog.getLatestDialog();
		type(picker, "et_search", search);
		// settle lets the list filter before the caller reads its children.
		settle();
		return (RecyclerView) view(picker, "rv_country");
	}

	private void register(String phone, String password) {
		// The callback's results are not checked; only the account the server ends up holding
		// matters to callers.
		PhoneResultCallbck ignore = new PhoneResultCallbck() {
			public void onPhoneResult(Boolean success, String message) {
			}
		};
		// Asks for a verification code first so StubServer has one issued for this number.
		LJZenranexPlugin.getInstance().createPhoneRegisterGetVerificationCode(phone, ignore);
		settle();
		// the plugin takes the password before the code, as the register page passes them
		LJZenranexPlugin.getInstance().createPhoneRegister(phone, password, StubServer.lastCode(phone), ignore);
		settle();
	}
}
