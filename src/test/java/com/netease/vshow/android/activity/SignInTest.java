package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.yese.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 54: daily sign-in from the home menu: the calendar shows the signed days, signing shows the reward, twice a toast. */
public class SignInTest extends AppTest {

	@Test
	public void signInOnceThenAgain() throws Exception {
		LoginInfo.setUserId("5001");
		LoginInfo.setToken("a3f9c2e1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_more_button).performClick();
		shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.menu_signin2_layout).performClick();
		SignInActivity page = Robolectric.buildActivity(SignInActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		TextView days = page.findViewById(R.id.sign_in_continuous_day);
		waitFor(() -> days.getText().toString().contains("2"));

		// The sign answer carries the server's time of signing: today.
		Path answer = Paths.get("stubs/data/www.live-show.example/spe-data/api/usersign/newSign1.htm");
		Files.createDirectories(answer.getParent());
		Files.writeString(answer, "{\"respCode\":200,\"body\":{\"continue_sign_day\":3,\"recordBoQuanNum\":0,\"wealthLevel\":3,\"last_sign_time\":\""
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\"}}");
		try {
			page.findViewById(R.id.sign_in_button).performClick();
			waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("rewardsResultDialogFragment2") != null);
		} finally {
			Files.delete(answer);
		}
		assertTrue(days.getText().toString().contains("3"));
		assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("/newSign1.htm")
				&& r.body().contains("newAppSpecialToken")));
		page.findViewById(R.id.sign_in_button).performClick();
		assertEquals(page.getString(R.string.sign_toast_reward_got), ShadowToast.getTextOfLatestToast());
	}
}
