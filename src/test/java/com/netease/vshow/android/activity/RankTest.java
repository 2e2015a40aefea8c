package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.app.DialogFragment;
import com.netease.vshow.android.entity.LoginInfo;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 12: rankings. */
public class RankTest extends AppTest {

	static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown())
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	@Test
	public void starRankShowsDayList() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class);
		RankActivity rank = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
		View root = rank.getWindow().getDecorView();
		waitFor(() -> shows(root, "Lily"));
		rank.findViewById(R.id.rank_week_button).performClick();
		waitFor(() -> shows(root, "Yoyo"));
		rank.findViewById(R.id.rank_select_button).performClick();
		rank.findViewById(R.id.rank_wealth_menu).performClick();
		waitFor(() -> shows(root, "Rich"));
		System.out.println("REQ " + backend.requests());
	}

	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown())
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	@Test
	public void userCardFollow() throws Exception {
		LoginInfo.setUserId("5001");
		LoginInfo.setToken("tk");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class);
		RankActivity rank = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
		View root = rank.getWindow().getDecorView();
		waitFor(() -> shows(root, "Lily"));
		View row = find(root, "Lily");
		while (!(row.getParent() instanceof ListView))
			row = (View) row.getParent();
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		waitFor(() -> rank.getSupportFragmentManager().findFragmentByTag("rankUserInfoDialogFragment") != null);
		DialogFragment card = (DialogFragment) rank.getSupportFragmentManager().findFragmentByTag("rankUserInfoDialogFragment");
		View cardView = card.getDialog().getWindow().getDecorView();
		System.out.println("CARD nick " + ((TextView) cardView.findViewById(R.id.rank_user_info_nick)).getText());
		cardView.findViewById(R.id.rank_user_focus_relativelayout).performClick();
		waitFor(() -> "Followed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		System.out.println("REQ " + backend.requests());
		card.dismiss();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
