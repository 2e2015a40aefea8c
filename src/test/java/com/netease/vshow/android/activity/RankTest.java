/*
 * Drives the rank screen under Robolectric and the user card opened from it. openRanks builds
 * RankActivity and returns only once a known nick is on screen. find walks the view tree for a
 * visible TextView with the given text, and openCard climbs from that TextView to its list row,
 * clicks the row and returns the view of the dialog fragment it opens. The tests switch boards and
 * check which nick shows and which endpoints were asked for. They also tap the card's follow
 * button under two logged-in ids, one different from the card's followId and one equal to it.
 */
package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rank tab and the user card opened from it. */
public class RankTest extends AppTest {

	/** The shown TextView with this text under v, or null. */
	static View find(View v, String text) {
		// Depth-first search: a view matches only if it is a TextView, its text is exactly equal
		// and isShown holds. A hidden copy of the text, such as one in a list that was switched
		// away, is skipped and the search goes on into the siblings.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown())
			return v;
		// The instanceof test sits in the loop condition, so a leaf view runs no iterations and
		// falls through to null. The first match in child order wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	static boolean shows(View root, String text) {
		// Used as the wait condition throughout, so only text that is actually shown satisfies it.
		return find(root, text) != null;
	}

	/** The rank tab as the navigation bar opens it. */
	static RankActivity openRanks() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class);
		RankActivity rank = Robolectric.buildActivity(RankActivity.class, open).setup().get();
		// The whole decor view is searched. Returning only after the nick is shown lets callers
		// find its row at once.
		waitFor(() -> shows(rank.getWindow().getDecorView(), "Lily"));
		return rank;
	}

	/** Taps the list row showing the text and returns the user card it opens. */
	static View openCard(RankActivity rank, String nick) {
		View row = find(rank.getWindow().getDecorView(), nick);
		// Climbs from the matched TextView until its parent is the ListView, so row is the list's
		// direct child that getPositionForView and performItemClick expect. The nick must be shown
		// inside a ListView.
		while (!(row.getParent() instanceof ListView))
			row = (View) row.getParent();
		ListView list = (ListView) row.getParent();
		// Goes through the list's item click listener as a tap would, with 0 passed as the row id.
		list.performItemClick(row, list.getPositionForView(row), 0);
		// The dialog fragment is not there the moment the click returns, so the tag lookup is
		// waited for before getDialog is read.
		waitFor(() -> rank.getSupportFragmentManager().findFragmentByTag("rankUserInfoDialogFragment") != null);
		return ((DialogFragment) rank.getSupportFragmentManager().findFragmentByTag("rankUserInfoDialogFragment"))
				.getDialog().getWindow().getDecorView();
	}

	@Test
	public void starBoardSwitchesToWeekAndToTheRichBoard() {
		RankActivity rank = openRanks();
		View root = rank.getWindow().getDecorView();
		// The final assertion names /anchor-month.htm and /rich-day.htm as the requests behind
		// these two switches, done in this order.
		rank.findViewById(R.id.rank_week_button).performClick();
		waitFor(() -> shows(root, "Yoyo"));
		rank.findViewById(R.id.rank_select_button).performClick();
		rank.findViewById(R.id.rank_wealth_menu).performClick();
		waitFor(() -> shows(root, "Rich"));
		// After the switch to the rich board, the week board's nick must no longer be shown.
		// Because find skips hidden views, a hidden leftover list still passes.
		assertFalse(shows(root, "Yoyo"));
		assertTrue(requested("/anchor-month.htm") && requested("/rich-day.htm"));
	}

	@Test
	public void userCardFromTheBoardFollowsTheAnchor() {
		// User 5001 differs from followId 10001 in the request checked below, so the follow goes
		// through to the server.
		LoginInfo.setUserId("5001");
		LoginInfo.setToken("c2f1e8a9d04b4e7f");
		View card = openCard(openRanks(), "Lily");
		assertEquals("Lily", ((TextView) card.findViewById(R.id.rank_user_info_nick)).getText().toString());
		card.findViewById(R.id.rank_user_focus_relativelayout).performClick();
		waitFor(() -> "Followed".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(requested("/follow.htm", "followId=10001", "follow=true") && requestedOverHttps("/follow.htm"));
		// Only the leading count is checked, so any text after it on the label does not matter.
		assertTrue(((TextView) card.findViewById(R.id.rank_user_focus)).getText().toString().startsWith("1201"));
	}

	@Test
	public void followingYourselfOnlyShowsAHint() {
		// The logged-in id equals the card's followId 10001, which is the case the screen answers
		// with a toast instead of a request.
		LoginInfo.setUserId("10001");
		LoginInfo.setToken("c2f1e8a9d04b4e7f");
		View card = openCard(openRanks(), "Lily");
		// Requests made while opening the board are dropped, so the final check sees only what the
		// tap sent.
		backend.requests().clear();
		card.findViewById(R.id.rank_user_focus_relativelayout).performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_user_info_dialog_toast_not_follow_self),
				ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/follow.htm"));
	}
}
