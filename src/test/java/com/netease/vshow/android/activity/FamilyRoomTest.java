/*
 * Covers the family room list and the room it opens. openFromList builds the list, waits for two
 * rooms, checks the first-page request, refreshes the list and taps the first room. It returns the
 * intent rather than starting it, so each test can build the room its own way. top and
 * headerHeights are layout probes that other tests also use.
 */
package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.lib.xlistview.XListViewHeader;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The family room list (started by Intent), and the family room it opens with its ranks. */
public class FamilyRoomTest extends AppTest {

	/** Opens the list, refreshes it and taps the first family room; returns the Intent it starts. */
	static Intent openFromList() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), FamilyRoomListActivity.class);
		FamilyRoomListActivity list = Robolectric.buildActivity(FamilyRoomListActivity.class, start).setup().get();
		GridView grid = list.gridView.getRefreshableView();
		waitFor(() -> grid.getCount() == 2);
		assertTrue(LiveRoomTest.shows(list.getWindow().getDecorView(), "Starlight Family"));
		// The first load asks for page 1 with a page size of 16.
		assertTrue(requested("/familyroom/hot.htm", "pageSize=16&pageNo=1"));

		// Clearing the log lets the wait prove the refresh sent a new hot request, and the count
		// must still be 2 afterwards.
		backend.requests().clear();
		list.gridView.startRefresh();
		waitFor(() -> requested("/familyroom/hot.htm") && !list.gridView.isRefreshing());
		assertEquals(2, grid.getCount());

		// The room at position 0 starts FamilyActivity with roomId 100301 and roomType 1, as the
		// first test checks.
		grid.performItemClick(null, 0, 0);
		return shadowOf(list).getNextStartedActivity();
	}

	public static int top(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Index 1 of getLocationInWindow is the view's y in window pixels.
		return at[1];
	}

	/** The heights of the pull-down headers that a list lays out. */
	static int headerHeights(View view) {
		// Recurses through the whole tree, adding the height of every XListViewHeader. A collapsed
		// header adds 0, so a sum of 0 means no pull-down header is open.
		int sum = view instanceof XListViewHeader ? view.getHeight() : 0;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			sum += headerHeights(((ViewGroup) view).getChildAt(i));
		return sum;
	}

	@Test
	public void familyRoomListLoadsRefreshesAndOpensRoom() {
		Intent room = openFromList();
		assertEquals(FamilyActivity.class.getName(), room.getComponent().getClassName());
		assertEquals(100301, room.getIntExtra("roomId", 0));
		assertEquals(1, room.getIntExtra("roomType", 0));
	}

	@Test
	public void familyRoomEntersChatAndShowsPresenter() {
		// The room is entered with the login cleared, and it still asks for an access token and
		// the login server distribution, as checked below.
		LoginInfo.setUserId("");
		LoginInfo.setToken("");
		ActivityController<FamilyActivity> controller = Robolectric.buildActivity(FamilyActivity.class, openFromList()).setup();
		FamilyActivity room = controller.get();
		waitFor(() -> room.getRoom() != null);
		assertTrue(requested("/api/accessToken") && requested("/loginserver/distribute.do"));
		assertEquals("Lily's room", ((TextView) room.findViewById(R.id.live_anchor_name)).getText().toString());
		assertEquals("Lily", room.getAnchor().getNick());
		room.findViewById(R.id.family_middle_nav_rank).performClick();
		// The rank tab selects page 1 of the bottom pager.
		assertEquals(1, room.bottomViewPager.getCurrentItem());
		waitFor(() -> LiveRoomTest.shows(room.getWindow().getDecorView(), "Zoe"));
		// After a layout pass the rank tabs lie over the list, its first row right under them, and
		// no list (chat, ranks, audience) keeps its pull-down header open.
		View screen = room.getWindow().getDecorView();
		ViewGroup ranks = (ViewGroup) ((ViewGroup) room.findViewById(R.id.family_rank_pager)).getChildAt(0);
		waitFor(() -> ranks.findViewById(R.id.live_contribute_rank_nick) != null && !screen.isLayoutRequested());
		TextView nick = (TextView) ranks.findViewById(R.id.live_contribute_rank_nick);
		View row = (View) nick.getParent(), tabs = room.findViewById(R.id.family_rank_radio_group);
		assertEquals("Zoe", nick.getText().toString());
		// The first rank row must start exactly where the tab bar ends; for example, tabs at 600
		// with height 48 put the row at 648. The row must also start above the bottom of the rank
		// page.
		assertEquals(top(tabs) + tabs.getHeight(), top(row));
		assertTrue(top(row) < top(ranks) + ranks.getHeight());
		assertEquals(0, headerHeights(screen));
		// Back finishes the room, and the controller then runs the rest of the lifecycle so the
		// room is torn down inside the test.
		room.findViewById(R.id.live_back_image).performClick();
		assertTrue(room.isFinishing());
		controller.pause().stop().destroy();
	}
}
