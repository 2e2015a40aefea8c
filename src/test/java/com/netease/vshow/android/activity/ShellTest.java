/*
 * Drives the shell screens of the app in Robolectric: the guide pager, the SVIP launch screen, the
 * first-start language check, the main tab bar and the back-to-exit dialog. Each test builds its
 * activity with setup, acts on views found by id or through the swipe helper, and then reads the
 * result from one of three places: the shadow's next started intent, the stored preferences, or
 * the latest dialog. The main-screen tests reuse HomeTest.openHome. Results that come later are
 * awaited with waitFor or by idling the main looper before the assertions run.
 */
package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.yese.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Guide pages, SVIP start screen, first-start language, main tabs and exit. */
public class ShellTest extends AppTest {


	/**
	 * Fakes a vertical swipe as three touch events at x=100 that share one down time: a down at
	 * fromY, a move to the midpoint 50 ms later, and an up at toY at 100 ms. With 400 to 50, the
	 * move lands at 225, so the finger travels 350 pixels upward in 100 ms.
	 */
	static void swipe(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void guidePagesFlipAndNextOpensMain() {
		LeadingActivity guide = Robolectric.buildActivity(LeadingActivity.class).setup().get();
		RadioGroup dots = (RadioGroup) guide.findViewById(R.id.leading_radio_group);
		// Three dots are expected before any swipe, and the swipe must then move the check to the
		// second dot, at index 1.
		assertEquals(3, dots.getChildCount());
		swipe(guide.findViewById(R.id.leading_flip_view), 400, 50);
		assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());
		// pageViews is read directly, so the next button is clicked on the second page, which is
		// the one now shown.
		guide.pageViews.get(1).findViewById(R.id.guide_next_btn).performClick();
		// A click on next must do two things: start MainActivity and finish the guide.
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void svipStartShowsTheUserThenOpensMain() {
		// The login state is set before the SVIP screen is built, so its setup already sees this
		// user and a freshly signed new token.
		LoginInfo.setUserId("10001");
		LoginInfo.setToken("token-10001");
		LoginInfo.setNewToken(CryptoUtils.createSignature());
		SVipLaunchActivity svip = Robolectric.buildActivity(SVipLaunchActivity.class).setup().get();
		waitFor(() -> "夜色&星辰".equals(svip.nickView.getText().toString()));
		// The stored nick keeps the ampersand escaped as &amp;, while the view shows it unescaped,
		// so the two assertions check two forms of one name.
		assertEquals("夜色&amp;星辰", VshowPreferences.getInstance(svip).getString("nick", ""));
		// Idling two seconds of main-looper time lets the screen's delayed move to MainActivity
		// run without a wait in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(), shadowOf(svip).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstStartPicksTheLanguageByLocation() {
		Context context = RuntimeEnvironment.getApplication();
		LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// The network provider is enabled before the activity is built, so the check does not
		// navigate at once, as the null next intent asserts.
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		CheckLanguageEnvironmentActivity check = Robolectric.buildActivity(CheckLanguageEnvironmentActivity.class).setup().get();
		assertEquals(null, shadowOf(check).getNextStartedActivity());
		Location hangzhou = new Location(LocationManager.NETWORK_PROVIDER);
		hangzhou.setLatitude(30.27);
		hangzhou.setLongitude(120.15);
		// A fix at 30.27, 120.15 is fed in and the looper is idled so the location listener runs.
		// The expected outcome is the zh-CN language setting and a move to the guide.
		shadowOf(locations).simulateLocation(hangzhou);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("zh-CN", VshowPreferences.getInstance(context).getString("SettingAppLanguage", ""));
		assertEquals(LeadingActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainTabsShowTheBadgeAndSwitchScreens() {
		// sign_in_new is stored as false before the home screen opens, so that screen starts with
		// the flag already off.
		VshowPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean("sign_in_new", false);
		MainActivity main = HomeTest.openHome();
		View findTip = main.findViewById(R.id.main_tab_tips3);
		// The third tab's tip becomes visible only after loading, and the requested check confirms
		// that the message-count call was made.
		waitFor(() -> findTip.getVisibility() == View.VISIBLE);
		assertNotNull(findTip.getBackground());
		assertTrue(requested("chat/message/count.htm"));

		// The second tab starts RankActivity instead of switching a page inside main.
		main.findViewById(R.id.main_tab2).performClick();
		assertEquals(RankActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.main_tab4).performClick();
		// The fourth tab starts LoginActivity with from_tab_id set to its own view id, and main
		// stays open.
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(R.id.main_tab4, login.getIntExtra("from_tab_id", 0));
		assertFalse(main.isFinishing());
	}

	@Test
	public void backOnMainAsksThenExits() {
		MainActivity main = HomeTest.openHome();
		// Back is expected to show a confirmation instead of leaving, and idling the looper lets
		// that dialog appear before it is fetched.
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.exit_application_tip_text),
				((TextView) exit.findViewById(R.id.dialog_tv)).getText().toString());
		// The negative button of the exit dialog is the one that quits, so clicking it must finish
		// main.
		exit.findViewById(R.id.negativeButton).performClick();
		assertTrue(main.isFinishing());
	}
}
