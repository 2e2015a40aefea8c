/*
 * Checks group recommendations in two states. With the login cleared, the switch activity must lay
 * out a visible list of public groups. Once logged in, the first row of the chat list opens the
 * recommendation screen, and its pull to refresh asks the recommend endpoint again. Both halves
 * wait on asynchronous replies before reading views.
 */
package com.netease.vshow.android.activity;

import static com.netease.vshow.android.activity.ChatListTest.rows;
import static com.netease.vshow.android.activity.ChatListTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Group recommendations for a visitor, and for a user from the chat list's header row. */
public class ChatRecTest extends AppTest {

	@Test
	public void visitorSeesPublicGroupsAndUserPullsToRefresh() {
		// An empty user id and token leave the app in visitor state when ChatRecSwitchActivity
		// starts.
		LoginInfo.setUserId("");
		LoginInfo.setToken("");
		ChatRecSwitchActivity visitor = start(ChatRecSwitchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChatRecSwitchActivity.class));
		ListView publicRows = (ListView) visitor.findViewById(R.id.chat_listview);
		// After a layout pass the list of groups, below the hint, has room on the screen.
		View screen = visitor.getWindow().getDecorView();
		// The wait needs both loaded rows and a finished layout pass, so the position read below
		// is final rather than an early zero.
		waitFor(() -> publicRows.getCount() > 0 && !screen.isLayoutRequested());
		int[] at = new int[2];
		publicRows.getLocationInWindow(at);
		// The list's top must fall inside the window height. For example, a top of 1400 on a
		// 1280-pixel screen fails with the message "1400 of 1280".
		assertTrue(at[1] + " of " + screen.getHeight(), publicRows.getHeight() > 0 && at[1] < screen.getHeight());
		waitFor(() -> rows(publicRows).contains("Music Corner"));

		ChatListTest.login();
		ChatListActivity list = start(ChatListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class));
		ListView listRows = (ListView) list.findViewById(R.id.chat_listview);
		// The adapter must hold three rows, and the row at index 0 is the one that opens the
		// recommendation screen.
		waitFor(() -> listRows.getAdapter().getCount() == 3);
		rows(listRows);
		listRows.getChildAt(0).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(ChatRecActivity.class.getName(), next.getComponent().getClassName());

		ChatRecActivity rec = start(ChatRecActivity.class, next);
		PullToRefreshListView pull = (PullToRefreshListView) rec.findViewById(R.id.chat_listview);
		waitFor(() -> rows(pull.getRefreshableView()).contains("Karaoke Club"));
		// Clearing the log lets the wait prove the refresh sent a new recommend request, and a
		// false isRefreshing shows the refresh has ended.
		backend.requests().clear();
		pull.startRefresh();
		waitFor(() -> requested("/chat/room/recommend.htm") && !pull.isRefreshing());
	}
}
