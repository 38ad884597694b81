/*
 * Checks the customer service page and its unread count. The page builds a help URL from the
 * intent's account, server and role and loads it in its WebView. getCostemServiceMsg reports the
 * count from the news property only after the page has been visited, and sends no request once 30
 * days have passed since the last visit.
 */
package com.zenranex.official.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.PlatformHost;
import com.zenranex.official.sdk.R;
import com.zenranex.official.sdk.listener.LJCostemServiceCallback;
import com.zenranex.stub.host.HostRunner;
import com.zenranex.stub.server.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostRunner.class)
public class CostomServiceActivityTest extends PlatformHost {
	/**
	 * Each count the callback reports, in order.
	 */
	private final List<Integer> unread = new ArrayList<Integer>();
	private final LJCostemServiceCallback count = new LJCostemServiceCallback() {
		public void msgResult(int news) {
			unread.add(news);
		}
	};

	@After
	public void clearNews() {
		// The news property is cleared so it does not carry into later tests.
		System.clearProperty("stub.server.news");
	}

	@Test
	public void customerServiceShowsThePlayersPageAndThenCountsUnreadMessages() {
		System.setProperty("stub.server.news", "3");
		Locojoyplatform.getInstance().getCostemServiceMsg(count); // never opened: nothing to count
		settle();
		Intent intent = new Intent(activity, CostomServiceActivity.class).putExtra("accountId", "100001")
				.putExtra("serverid", 5).putExtra("roleid", "r7");
		CostomServiceActivity page = Robolectric.buildActivity(CostomServiceActivity.class, intent).setup().get();
		settle();
		String url = shadowOf((WebView) page.findViewById(R.id.costomservice_webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(StubServer.base() + "/help/customer/index?version=1&uid="));
		// The URL ends with the game id and then these three extras, in this order.
		assertTrue(url, url.endsWith("&gameId=1001&accountId=100001&serverId=5&roleId=r7"));
		page.findViewById(R.id.tv_back).performClick();
		// The back view finishes the activity.
		assertTrue(page.isFinishing());

		Locojoyplatform.getInstance().getCostemServiceMsg(count);
		settle();
		// Only the call after the visit reported, with the 3 from the property.
		assertEquals("[3]", unread.toString());
	}

	@Test
	public void unreadMessagesAreNotAskedForThirtyDaysAfterTheLastVisit() {
		// Stores a last-visit time exactly 30 days back, in the pattern this preference holds.
		activity.getApplicationContext().getSharedPreferences("CustomDate", 0).edit()
				.putString("CustomDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new java.util.Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000))).commit();
		Locojoyplatform.getInstance().getCostemServiceMsg(count);
		settle();
		// At 30 days no request goes to the news path.
		assertTrue(StubServer.requests("/help/customer/news").isEmpty());
	}
}
