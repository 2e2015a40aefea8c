package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.vshow.android.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 1 and 2: the launcher from the manifest shows the splash, then the logo screen, then the home screen. */
public class StartTest extends AppTest {

	@SuppressWarnings("unchecked")
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		return Robolectric.buildActivity(type, launcher).setup().get();
	}

	@Test
	public void firstStartGoesFromSplashThroughLogoToHome() throws Exception {
		Activity splash = launch();
		assertEquals(SplashActivity.class, splash.getClass());
		Intent logo = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), logo.getComponent().getClassName());

		Activity home = Robolectric.buildActivity(HomeActivity.class, logo).setup().get();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
	}
}
