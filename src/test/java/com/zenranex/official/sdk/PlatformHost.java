/*
 * Base for the platform tests: before each test it resets StubServer, starts the game through
 * UnityHost, runs the game's SDK init and installs an ILJSDKListener that writes each report as a
 * line of text into got. Subclasses read those lines with last() and the server's recorded
 * requests with sent(), and must call settle after any action so queued work runs before asserts.
 * After each test the Facebook property is cleared and the activity is taken through pause, stop
 * and destroy.
 */
package com.zenranex.official.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.callback.ILJSDKListener;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.zenranex.stub.host.UnityHost;
import com.zenranex.stub.server.StubServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.calreza.warofcivilization.android.GameActivity;
import jp.co.calreza.warofcivilization.android.GameSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game started as in a new process (the singletons that hold its activity dropped), the SDK
 * initialised by the game (GameSDK.init), and a listener that records what the SDK reports.
 */
public abstract class PlatformHost {
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;
	/** "login <tag> <result>", "bind <tag> <result>", "logout". */
	protected final List<String> got = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void startGame() throws Exception {
		StubServer.reset();
		controller = UnityHost.start();
		activity = controller.get();
		GameSDK.init(activity, activity.getApplicationContext());
		LJSDK.getInstance().setSDKListener(new ILJSDKListener() {
			public void onLoginResult(Object result, String tag) {
				// The result is appended by its toString, so last() can parse it only when that
				// text is JSON.
				got.add("login " + tag + " " + result);
			}

			public void onBindResult(Object result, String tag) {
				got.add("bind " + tag + " " + result);
			}

			public void onLogout() {
				got.add("logout");
			}
		});
		// Runs after the listener is set, so reports from work the init left queued land in got.
		settle();
	}

	@After
	public void stopGame() {
		System.clearProperty("stub.facebook.account");
		controller.pause().stop().destroy();
	}

	protected void settle() {
		UnityHost.settle(activity);
	}

	/** The last result reported as "<kind> <tag>". */
	protected JSONObject last(String kind, String tag) throws Exception {
		String head = kind + " " + tag + " ";
		// Scans from the end so the latest report of the kind wins; the head ends in a space, so
		// tag "quick" does not match a longer tag that starts with it.
		for (int i = got.size() - 1; i >= 0; i--) {
			if (got.get(i).startsWith(head)) return new JSONObject(got.get(i).substring(head.length()));
		}
		throw new AssertionError("no " + head + "in " + got);
	}

	/** The data of each account platform request of this method. */
	protected static List<JSONObject> sent(String method) throws Exception {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (StubServer.Request q : StubServer.requests("/client/entrance")) {
			// Every request to this path must carry form field "data" holding a "method" key, or
			// getString throws.
			JSONObject data = new JSONObject(q.form.get("data"));
			if (method.equals(data.getString("method"))) r.add(data);
		}
		return r;
	}

	protected JSONObject guestLogin() throws Exception {
		LJUserAPI.getInstance().loginCustom("quick");
		settle();
		return last("login", "quick");
	}

	/** The phone login page, reached through the login chooser. */
	protected Dialog openPhoneLogin() {
		LJUserAPI.getInstance().login();
		settle();
		ShadowDialog.getLatestDialog().findViewById(20003).performClick();
		settle();
		return ShadowDialog.getLatestDialog();
	}

	protected static View view(Dialog dialog, String idName) {
		Context c = dialog.getContext();
		// getIdentifier finds the id by name in the dialog's package, so tests need no generated
		// id fields.
		return dialog.findViewById(c.getResources().getIdentifier(idName, "id", c.getPackageName()));
	}

	protected static String text(Dialog dialog, String idName) {
		return ((TextView) view(dialog, idName)).getText().toString();
	}

	protected static void type(Dialog dialog, String idName, String text) {
		((TextView) view(dialog, idName)).setText(text);
	}

	protected void click(Dialog dialog, String idName) {
		// settle so whatever the click queued has run before the caller checks.
		view(dialog, idName).performClick();
		settle();
	}
}
