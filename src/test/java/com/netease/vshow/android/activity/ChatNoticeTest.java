/*
 * Drives a group's notice screen from the group intro: one join request is passed, another row is
 * deleted from its swipe menu, and a pull to refresh reloads the list. The helper row finds a list
 * child by the text collected from its views. Each step waits for the list text to change before
 * asserting, because the backend replies arrive asynchronously.
 */
package com.netease.vshow.android.activity;

import static com.netease.vshow.android.activity.ChatListTest.rows;
import static com.netease.vshow.android.activity.ChatListTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.view.PullToRefreshSwipeListView;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A group's notices: pass a join request, delete a notice, pull to refresh. */
public class ChatNoticeTest extends AppTest {

	/** The list row that shows the text. */
	static View row(ListView list, String text) {
		// ChatListTest.rows is called before the children are walked, and its returned text is
		// discarded here.
		rows(list);
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder shown = new StringBuilder();
			ChatListTest.collect(list.getChildAt(i), shown);
			// Matching is a substring test on all the row's text, so the first row containing the
			// key is returned even if the key sits in another field.
			if (shown.toString().contains(text)) {
				return list.getChildAt(i);
			}
		}
		// If no row contains the text, the test fails with that text in the message instead of
		// getting a null row.
		throw new AssertionError("no row " + text);
	}

	@Test
	public void passDeleteAndRefresh() {
		ChatIntroActivity intro = ChatIntroTest.openIntro();
		intro.findViewById(R.id.group_message_layout).performClick();
		ChatNoticeActivity notices = start(ChatNoticeActivity.class, shadowOf(intro).getNextStartedActivity());
		PullToRefreshSwipeListView pull = (PullToRefreshSwipeListView) notices.findViewById(R.id.chat_notice_listview);
		ListView list = pull.getRefreshableView();
		// The notices load asynchronously, so this row's text appearing marks that the server
		// reply is shown.
		waitFor(() -> rows(list).contains("Fan since 2019"));

		// The pass button is taken from the join-request row itself, so another row's button is
		// never clicked.
		row(list, "Fan since 2019").findViewById(R.id.join_group_pass).performClick();
		String passed = notices.getString(R.string.chat_group_notice_has_passed);
		waitFor(() -> rows(list).contains(passed));
		assertEquals(notices.getString(R.string.chat_group_notice_toast_pass), ShadowToast.getTextOfLatestToast());

		// The delete item of the row's swipe menu.
		((ViewGroup) ((ViewGroup) row(list, "Dawei")).getChildAt(1)).getChildAt(0).performClick();
		waitFor(() -> !rows(list).contains("Dawei"));
		// The title ends with the remaining notice count in parentheses, which is 1 after this
		// delete.
		assertEquals(notices.getString(R.string.chat_notice_num) + "(1)",
				((TextView) notices.findViewById(R.id.mall_titlebar_tv_title)).getText().toString());

		// Clearing the request log makes the wait below prove that the refresh sent its own list
		// request, and the deleted row showing again proves the list was reloaded.
		backend.requests().clear();
		pull.startRefresh();
		waitFor(() -> requested("/chat/inform/list.htm") && rows(list).contains("Dawei"));
	}
}
