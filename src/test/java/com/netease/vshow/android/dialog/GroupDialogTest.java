/*
 * Covers the group dialog in two places: an anchor confirming group creation on the chat list, and
 * a member confirming a leave on a group's intro. Both go through confirm. It finds the
 * DialogFragment by tag, waits until the fragment's dialog exists and its layout has settled, and
 * checks that the OK button lies fully inside the window. Only then does it click, so a button
 * pushed off screen fails the test instead of being clicked anyway.
 */
package com.netease.vshow.android.dialog;

import static com.netease.vshow.android.activity.ChatListTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.activity.ChatIntroActivity;
import com.netease.vshow.android.activity.ChatIntroTest;
import com.netease.vshow.android.activity.ChatListActivity;
import com.netease.vshow.android.activity.ChatListTest;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An anchor creates a group from the chat list; a member leaves a group from its intro. */
public class GroupDialogTest extends AppTest {

	/** Confirms the dialog that the screen shows under that tag, once its OK button shows inside it. */
	static void confirm(FragmentActivity screen, String tag) {
		// The one-element array lets the lambda passed to waitFor keep the fragment it found for
		// use after the wait.
		DialogFragment[] dialog = new DialogFragment[1];
		waitFor(() -> (dialog[0] = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)) != null
				&& dialog[0].getDialog() != null);
		View window = dialog[0].getDialog().getWindow().getDecorView(), ok = window.findViewById(R.id.positiveButton);
		// Positions are read only once the button is laid out and no layout is pending, so the
		// bounds check does not see values from before layout.
		waitFor(() -> ok.isLaidOut() && !window.isLayoutRequested());
		int[] at = new int[2];
		ok.getLocationInWindow(at);
		// The message reports top, height and window height. The button must be taller than zero
		// and end at or above the window's bottom. For example, top 300 with height 48 in a
		// 400-pixel window passes, since 348 is at most 400.
		assertTrue(at[1] + "+" + ok.getHeight() + " of " + window.getHeight(), ok.getHeight() > 0 && at[1] + ok.getHeight() <= window.getHeight());
		ok.performClick();
	}

	@Test
	public void anchorCreatesGroup() {
		ChatListTest.login();
		ChatListActivity list = start(ChatListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class));
		View open = list.findViewById(R.id.chat_open_button);
		waitFor(() -> open.getVisibility() == View.VISIBLE);
		open.performClick();
		// Requests are cleared after the open tap, so the later match on anchor.htm counts only a
		// load made after the creation.
		backend.requests().clear();
		confirm(list, "CreateGroupDialog");
		String created = list.getString(R.string.chat_toast_open_group_success);
		// Once created, the list is loaded again.
		waitFor(() -> ShadowToast.showedToast(created) && backend.requests().stream()
				.anyMatch(r -> r.host().equals("api.example") && r.path().equals("/chat/message/anchor.htm")));
		assertTrue(requested("/chat/room/new.htm"));
	}

	@Test
	public void memberLeavesGroup() {
		ChatIntroActivity intro = ChatIntroTest.openIntro();
		intro.findViewById(R.id.group_quit_group_layout).performClick();
		// Leaving is confirmed through the same CreateGroupDialog tag as creating.
		confirm(intro, "CreateGroupDialog");
		waitFor(intro::isFinishing);
		assertEquals(intro.getString(R.string.chat_toast_leave_group_success), ShadowToast.getTextOfLatestToast());
	}
}
