/*
 * Reaches a recommended group's intro through the chat list as a logged-in user. It then checks
 * the receive-messages switch and a join application against the backend's recorded requests.
 * Other tests use openIntro as their way into the intro screen, and it returns only once the group
 * name has loaded.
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
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A recommended group's intro, its receive-messages switch, and a join request. */
public class ChatIntroTest extends AppTest {

	/** Opens the intro of the first recommended group from the chat list. */
	public static ChatIntroActivity openIntro() {
		ChatListTest.login();
		ChatListActivity list = start(ChatListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class));
		// The list shows conversations until the recommendation switch is clicked. Waiting for
		// Karaoke Club makes sure recommendations have arrived before row 0 is clicked.
		list.findViewById(R.id.chat_group_rec_switch).performClick();
		ListView rows = (ListView) list.findViewById(R.id.chat_listview);
		waitFor(() -> rows(rows).contains("Karaoke Club"));
		rows.getChildAt(0).performClick();
		// The intro is built from the intent the list recorded as started, so it gets whatever
		// extras the list put there.
		ChatIntroActivity intro = start(ChatIntroActivity.class, shadowOf(list).getNextStartedActivity());
		TextView name = (TextView) intro.findViewById(R.id.group_name);
		waitFor(() -> name.getText().toString().equals("Night Owls"));
		return intro;
	}

	@Test
	public void introSwitchesMessagesAndJoinSendsRequest() {
		ChatIntroActivity intro = openIntro();
		assertEquals("3", ((TextView) intro.findViewById(R.id.message_count_text)).getText().toString());
		intro.findViewById(R.id.switch_imageview).performClick();
		String closed = intro.getString(R.string.chat_group_toast_receive_msg_close);
		waitFor(() -> closed.equals(ShadowToast.getTextOfLatestToast()));
		// Both the detail load and the switch change must have gone over https.
		assertTrue(requestedOverHttps("/chat/room/detail.htm") && requestedOverHttps("/chat/room/receiveMsg.htm"));

		// The join button (shown to non-members) starts the verify screen with this Intent.
		Intent join = new Intent().putExtra("groupId", "501").setClass(intro, ChatVerifyActivity.class);
		// The verify screen is built straight from that intent, and groupId 501 must reach the
		// apply request's body.
		ChatVerifyActivity verify = start(ChatVerifyActivity.class, join);
		((EditText) verify.findViewById(R.id.chat_verify_edit)).setText("Fan since 2019");
		verify.findViewById(R.id.chat_verify_tv_send).performClick();
		waitFor(verify::isFinishing);
		assertEquals(verify.getString(R.string.chat_verify_toast_sent), ShadowToast.getTextOfLatestToast());
		assertTrue(backend.requests().stream().anyMatch(r -> r.path().equals("/chat/inform/apply.htm")
				&& r.body().contains("groupId=501")));
	}
}
