/*
 * Checks the free-flower flow in a live room under Robolectric: it logs in, opens the room
 * activity, waits for the room user, ticks the flower view's timer by hand, clicks give, and
 * checks the shown count and the last public chat row. The controller is kept in a field so the
 * teardown can reach it.
 */
package com.netease.vshow.android.view;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.LiveRoomTest;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.yese.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Two minutes in a live room earn free flowers (the server's amount), and each one given counts down and shows in the chat. */
public class FreeFlowerTest extends AppTest {
	private ActivityController<LiveActivity> controller;

	/**
	 * Runs after every test, passed or failed. The null check covers a test that failed before the
	 * controller was assigned.
	 */
	@After
	public void closeRoom() {
		if (controller != null)
			controller.pause().stop().destroy();
	}

	@Test
	public void watchingEarnsFlowersAndGivingOneCountsDown() {
		LiveRoomTest.login();
		Intent intent = ActivityNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), 16888, 0, 0);
		controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
		LiveActivity room = controller.get();
		waitFor(() -> room.getRoomUser() != null);
		LiveGiftFreeFlowerView flowers = (LiveGiftFreeFlowerView) room.findViewById(R.id.live_gift_free_flower_view);
		TextView count = (TextView) flowers.findViewById(R.id.count_text_view);
		// Makes 122 calls, 0 through 121 inclusive, so the timer goes past 120 instead of stopping
		// on it.
		for (int second = 0; second <= 121; second++)
			flowers.tick();
		waitFor(() -> count.getText().toString().equals("3"));
		flowers.findViewById(R.id.live_gift_free_flower_button).performClick();
		waitFor(() -> count.getText().toString().equals("2"));
		ListView chat = (ListView) room.findViewById(R.id.live_public_chat_listview);
		// The expected row is joined from the send, ge and me string resources around " 1", so it
		// follows the app's localized text.
		waitFor(() -> LiveRoomTest.lastRow(chat).equals(room.getString(R.string.send) + " 1" + room.getString(R.string.ge) + room.getString(R.string.me)));
	}
}
