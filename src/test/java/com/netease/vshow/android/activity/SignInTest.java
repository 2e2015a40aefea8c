/*
 * Checks the daily sign-in for a user who already signed in today. The home menu's popup opens
 * SignInActivity, which must show three continuous days, four gifts and the tomorrow label. A tap
 * must then answer with the reward-got toast and never ask for a sign token.
 */
package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.yese.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Daily sign-in from the home menu: the sign record and the gifts show; signed today, a tap says so. */
public class SignInTest extends AppTest {

	@Test
	public void signedTodayTapSaysRewardGot() throws Exception {
		LoginInfo.setUserId("5001");
		LoginInfo.setToken("a3f9c2e1");
		// The sign record holds the server's today, so this test serves it (for its host only).
		serveWith("www.live-show.example/spe-data/api/usersign/newGetUserSign1.htm", "{\"respCode\":200,\"body\":{\"sign_json\":\"[{\\\"last_sign_time\\\":\\\""
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
				+ "\\\"}]\",\"wealthLevel\":3,\"recordBoQuanNum\":0,\"continue_sign_day\":3}}");
		// Main is built with setup, and the more button's popup is then reached as the app's
		// latest popup window to click the sign-in entry.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_more_button).performClick();
		shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.menu_signin2_layout).performClick();
		// The intent that main tried to start is reused to build the sign-in page, because
		// Robolectric records started activities instead of launching them.
		SignInActivity page = Robolectric.buildActivity(SignInActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		TextView days = page.findViewById(R.id.sign_in_continuous_day);
		// The day count appears only after the served record loads, so the test waits for the text
		// to end in 3, the served continue_sign_day.
		waitFor(() -> days.getText().toString().endsWith("3"));
		assertEquals(4, ((GridView) page.findViewById(R.id.sign_in_gift_gridview)).getAdapter().getCount());
		// With the served last_sign_time set to the current moment, the button is expected to
		// offer tomorrow rather than today.
		assertEquals(page.getString(R.string.sign_in_tomorrow),
				((TextView) page.findViewById(R.id.sign_in_button_day_tv)).getText().toString());
		page.findViewById(R.id.sign_in_button).performClick();
		assertEquals(page.getString(R.string.sign_toast_reward_got), ShadowToast.getTextOfLatestToast());
		// No request to getSignToken1.htm means the tap was settled on the client from today's
		// record alone.
		assertTrue(!requested("/getSignToken1.htm"));
	}
}
