/*
 * Opens group search from the logged-in chat list and checks that an empty key only raises the
 * please-input toast. It then searches for Night and waits for Night Owls among the results. The
 * request check joins query and body, so it passes whether the key is sent as a URL parameter or
 * as form data.
 */
package com.netease.vshow.android.activity;

import static com.netease.vshow.android.activity.ChatListTest.rows;
import static com.netease.vshow.android.activity.ChatListTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Group search from the chat list; an empty key only shows a toast. */
public class ChatSearchTest extends AppTest {

	@Test
	public void searchFromChatList() {
		ChatListTest.login();
		ChatListActivity list = start(ChatListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class));
		list.findViewById(R.id.chat_search_button).performClick();
		ChatSearchActivity search = start(ChatSearchActivity.class, shadowOf(list).getNextStartedActivity());

		// No text is typed yet, so the toast is the only effect checked.
		search.findViewById(R.id.search_query_btn).performClick();
		assertEquals(search.getString(R.string.chat_search_toast_please_input), ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.search_edit_view)).setText("Night");
		search.findViewById(R.id.search_query_btn).performClick();
		// The results arrive asynchronously, so the wait polls the rendered row text.
		ListView result = (ListView) search.findViewById(R.id.search_query_list_view);
		waitFor(() -> rows(result).contains("Night Owls"));
		assertTrue(backend.requests().stream().anyMatch(r -> r.path().equals("/chat/room/search.htm")
				&& (r.query() + r.body()).contains("key=Night")));
	}
}
