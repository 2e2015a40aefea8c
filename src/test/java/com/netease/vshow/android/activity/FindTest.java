package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.yese.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14 and 15: the discover tab and the anchor search. */
public class FindTest extends AppTest {

	@Test
	public void discoverRowsOpenTheirScreens() {
		LoginInfo.setUserId("");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), FindActivity.class);
		FindActivity find = Robolectric.buildActivity(FindActivity.class, open).setup().get();
		View root = find.getWindow().getDecorView();
		waitFor(() -> RankTest.shows(root, "Summer party"));
		for (String row : new String[] { "Find groupchat", "Summer party", "Late-night room" }) {
			((View) RankTest.find(root, row).getParent()).performClick();
			System.out.println("ROW " + row + " -> " + shadowOf(find).getNextStartedActivity());
		}
		find.findViewById(R.id.search_button).performClick();
		System.out.println("SEARCH -> " + shadowOf(find).getNextStartedActivity());
		System.out.println("REQ " + backend.requests());
	}

	@Test
	public void searchTypeaheadResultsAndHistory() {
		FindActivity find = Robolectric.buildActivity(FindActivity.class).setup().get();
		find.findViewById(R.id.search_button).performClick();
		Intent open = shadowOf(find).getNextStartedActivity();
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, open).setup();
		SearchActivity search = controller.get();
		search.findViewById(R.id.search_query_btn).performClick();
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.search_edit_view)).setText("Lily");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		View root = search.getWindow().getDecorView();
		waitFor(() -> RankTest.shows(root, "Lily") && requested("search.htm"));
		search.findViewById(R.id.search_query_btn).performClick();
		waitFor(() -> backend.requests().stream().anyMatch(r -> r.host().equals("www.showapi.example")));
		System.out.println("REQ " + backend.requests());
		controller.pause().stop().destroy();
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("HIST " + RankTest.shows(again.getWindow().getDecorView(), "Lily"));
	}
}
