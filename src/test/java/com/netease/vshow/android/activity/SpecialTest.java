/*
 * Opens the special web page the way a user reaches it from a special-type push, then checks what
 * the page does. openFromPush clears PushManager's static instance and delivers a broadcast
 * through ServiceManager. It then waits for notification 4096 and builds SpecialActivity from that
 * notification's saved content intent. The test checks four things: the loaded link, that the
 * html5Util bridge's recharge opens RechargeNewActivity, the share intent's url and title, and how
 * the page reacts to the share-failure and reload broadcasts.
 */
package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.WebView;

import com.netease.pushservice.core.ServiceManager;
import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.push.PushManager;
import com.netease.vshow.android.utils.Html5Util;
import com.netease.vshow.android.yese.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A special page (opened from a push notification) loads its url, its bridge acts, it shares and reloads. */
public class SpecialTest extends AppTest {

	/** The special page as the tray opens it after a "special" push. */
	static SpecialActivity openFromPush() {
		// Setting the static instance to null keeps state held by an earlier test from handling
		// this push.
		ReflectionHelpers.setStaticField(PushManager.class, "instance", null);
		Application app = RuntimeEnvironment.getApplication();
		String detail = "{\"type\":\"special\",\"title\":\"年度盛典\",\"content\":\"盛典开场\","
				+ "\"link\":\"http://www.live.example/special/festival/\",\"timestamp\":1710469321000}";
		// The push detail sits inside content as a quoted JSON string, so JSONObject.quote escapes
		// its quotes and the outer array stays valid JSON.
		ServiceManager.deliver(app, "vshow_broadcast", "[{\"msgId\":\"m3\",\"message\":{\"content\":" + JSONObject.quote(detail) + "}}]");
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		// The notification is awaited under id 4096 instead of being read at once, and its content
		// intent is what a tap in the tray would fire.
		waitFor(() -> shadowOf(notifications).getNotification(4096) != null);
		Intent open = shadowOf(shadowOf(notifications).getNotification(4096).contentIntent).getSavedIntent();
		return Robolectric.buildActivity(SpecialActivity.class, open).setup().get();
	}

	@Test
	public void pageLoadsActsSharesAndReloads() {
		LoginInfo.setUserId("5001");
		LoginInfo.setToken("a3f9c2e1");
		SpecialActivity page = openFromPush();
		WebView web = page.findViewById(R.id.special_web_view);
		assertEquals("http://www.live.example/special/festival/", shadowOf(web).getLastLoadedUrl());

		((Html5Util) shadowOf(web).getJavascriptInterface("html5Util")).recharge();
		// recharge was called on the bridge object registered as html5Util, as the page's script
		// would call it, and it must start RechargeNewActivity.
		assertEquals(RechargeNewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		page.findViewById(R.id.special_share_button).performClick();
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals(H5ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("http://www.live.example/special/festival/", share.getStringExtra("share_url"));
		assertEquals("年度盛典", share.getStringExtra("share_title"));

		// A share failure must reach the page as the url javascript:onFail(0);, and the reload
		// broadcast must cause exactly one reload.
		page.sendBroadcast(new Intent("com.netease.vshow.android.SHARE_FAILURE"));
		waitFor(() -> "javascript:onFail(0);".equals(shadowOf(web).getLastLoadedUrl()));
		page.sendBroadcast(new Intent("com.netease.vshow.android.RELOAD_WEBVIEW"));
		waitFor(() -> shadowOf(web).getReloadInvocations() == 1);
	}
}
