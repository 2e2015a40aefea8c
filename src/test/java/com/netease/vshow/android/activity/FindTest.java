/*
 * Tests the discover tab and the search screen opened from it. openFind builds the tab and waits
 * for a server row. tap clicks the parent of the view showing a text and returns the intent that
 * click started. The tests map rows to their screens, watch a family room so that search history
 * lists it, and check that suggestions are asked for only after a pause and that a search survives
 * into a new search screen's history.
 */
package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.yese.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The discover tab and the anchor search opened from it, with the rooms watched. */
public class FindTest extends AppTest {

	/** The discover tab as the navigation bar opens it, with the server rows in. */
	static FindActivity openFind() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), FindActivity.class);
		FindActivity find = Robolectric.buildActivity(FindActivity.class, open).setup().get();
		// Summer party comes from the server rows, so seeing it means the discover data has
		// loaded.
		waitFor(() -> RankTest.shows(find.getWindow().getDecorView(), "Summer party"));
		return find;
	}

	/** Taps the discover row showing the text and returns the screen it starts. */
	static Intent tap(FindActivity find, String text) {
		((View) RankTest.find(find.getWindow().getDecorView(), text).getParent()).performClick();
		return shadowOf(find).getNextStartedActivity();
	}

	@Test
	public void discoverRowsOpenTheirScreens() {
		LoginInfo.setUserId("");
		FindActivity find = openFind();
		String groupChat = find.getString(R.string.find_groupchat);
		assertEquals(ChatRecSwitchActivity.class.getName(), tap(find, groupChat).getComponent().getClassName());
		Intent special = tap(find, "Summer party");
		assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
		assertEquals("http://www.live.example/special/summer/", special.getStringExtra("url"));
		// The late-night room row starts a screen with roomId 3001.
		assertEquals(3001, tap(find, "Late-night room").getIntExtra("roomId", 0));
		assertEquals(MallActivity.class.getName(), tap(find, find.getString(R.string.find_mall)).getComponent().getClassName());
		assertEquals("http://www.live.example/special/twzb_mobile/", tap(find, find.getString(R.string.find_taiwan_anchor)).getStringExtra("url"));
	}

	/** A watched room is listed in the search screen's history and opens from it. */
	@Test
	public void watchedRoomIsInTheSearchHistory() {
		// The room is set up and waited on until its data loads, then finished and torn down, all
		// before the search screen opens.
		ActivityController<FamilyActivity> watched = Robolectric.buildActivity(FamilyActivity.class, FamilyRoomTest.openFromList()).setup();
		waitFor(() -> watched.get().getRoom() != null);
		watched.get().finish();
		watched.pause().stop().destroy();
		FindActivity find = openFind();
		find.findViewById(R.id.search_button).performClick();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
		ListView history = (ListView) search.findViewById(R.id.search_history_listview);
		assertTrue(ChatListTest.rows(history).contains("Lily"));
		// History item 1 opens the watched room, checked through roomId 100301.
		shadowOf(history).performItemClick(1);
		Intent room = shadowOf(search).getNextStartedActivity();
		assertEquals(FamilyActivity.class.getName(), room.getComponent().getClassName());
		assertEquals(100301, room.getIntExtra("roomId", 0));
	}

	@Test
	public void searchSuggestsAfterAPauseAndKeepsItsHistory() {
		FindActivity find = openFind();
		find.findViewById(R.id.search_button).performClick();
		Intent open = shadowOf(find).getNextStartedActivity();
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, open).setup();
		SearchActivity search = controller.get();
		search.findViewById(R.id.search_query_btn).performClick();
		assertEquals(search.getString(R.string.chat_search_toast_please_input), ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.search_edit_view)).setText("Lily");
		// Idling runs only tasks that are due now, so no suggestion request has gone out yet.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(requested("/family/search.htm"));
		// Advancing the clock by 500 ms lets the delayed suggestion request go out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The suggestions list (not the field, which shows the typed text) shows the reply's room.
		waitFor(() -> ChatListTest.rows((ListView) search.findViewById(R.id.search_query_list_view)).contains("NO.3001"));
		// Suggestions and the submitted search go to different hosts, so each check matches on the
		// host.
		assertTrue(backend.requests().stream().anyMatch(r -> r.host().equals("www.streamsite.example")));
		search.findViewById(R.id.search_query_btn).performClick();
		waitFor(() -> backend.requests().stream().anyMatch(r -> r.host().equals("www.showapi.example")
				&& "keyword=Lily".equals(r.query())));

		// The first search screen is torn down and a second one is built from the same intent, so
		// Lily in its history shows that the history outlives the activity.
		controller.pause().stop().destroy();
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
		waitFor(() -> ChatListTest.rows((ListView) again.findViewById(R.id.search_history_listview)).contains("Lily"));
	}
}
