/*
 * Opens a group's member list from the intro screen, then a member's card dialog. It checks that
 * the card's manager actions forbid the member over https and follow them, reading outcomes from
 * toasts and the backend's requests.
 */
package com.netease.vshow.android.activity;

import static com.netease.vshow.android.activity.ChatListTest.rows;
import static com.netease.vshow.android.activity.ChatListTest.start;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The member list of a group and a member's card with its manager actions. */
public class ChatMemberTest extends AppTest {

	/** Clicks the member row of that nick and returns the card dialog it opens. */
	static Dialog openCard(ChatGroupMemberActivity members, ListView rows, String nick) {
		// rows is called only to lay out the rows so getChildAt finds them, and every row whose
		// nick matches is clicked.
		rows(rows);
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.member_name_text);
			if (name != null && name.getText().toString().equals(nick)) {
				rows.getChildAt(i).performClick();
			}
		}
		// The dialog fragment is found by its tag, and a one-element array carries it out of the
		// lambda. The wait also needs getDialog, which is null until the fragment has made its
		// dialog.
		DialogFragment[] card = new DialogFragment[1];
		waitFor(() -> (card[0] = (DialogFragment) members.getSupportFragmentManager()
				.findFragmentByTag("ChatUserInfoDialogFragment")) != null && card[0].getDialog() != null);
		return card[0].getDialog();
	}

	@Test
	public void memberCardForbidsAndFollows() {
		ChatIntroActivity intro = ChatIntroTest.openIntro();
		intro.findViewById(R.id.icon_layout).performClick();
		ChatGroupMemberActivity members = start(ChatGroupMemberActivity.class, shadowOf(intro).getNextStartedActivity());
		ListView rows = (ListView) members.findViewById(R.id.group_member_listview);
		waitFor(() -> rows(rows).contains("Xiaomei"));

		Dialog card = openCard(members, rows, "Xiaomei");
		TextView nick = (TextView) card.findViewById(R.id.live_userinfo_admin_nick);
		org.junit.Assert.assertEquals("Xiaomei", nick.getText().toString());
		// The card's user-info request must carry the groupId extra that the member list was
		// opened with.
		org.junit.Assert.assertTrue(requested("/chat/member/userInfo.htm", "groupId=" + members.getIntent().getStringExtra("groupId")));
		card.findViewById(R.id.live_userinfo_admin_gag).performClick();
		String forbidden = members.getString(R.string.chat_user_info_dialog_toast_forbid_success);
		waitFor(() -> forbidden.equals(ShadowToast.getTextOfLatestToast()) && !card.isShowing());
		org.junit.Assert.assertTrue(requestedOverHttps("/chat/room/forbid.htm"));

		// A successful forbid closes the card, so a new card is opened for the follow action.
		View focus = openCard(members, rows, "Xiaomei").findViewById(R.id.chat_userinfo_admin_focus_relativelayout);
		focus.performClick();
		String followed = members.getString(R.string.follow_success);
		waitFor(() -> followed.equals(ShadowToast.getTextOfLatestToast()));
	}
}
