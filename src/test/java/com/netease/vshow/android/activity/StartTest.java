package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.netease.vshow.android.AppTest;



import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1 and 2: the launcher from the manifest shows the splash, then the logo screen, then the home screen;
 * on later starts the splash shows the stand-in's ad.
 */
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

	/** A later start: the first one stored the app's version, so this one shows the ad. */
	static SplashActivity launchAgain() throws Exception {
		shadowOf(launch()).getNextStartedActivity();
		return (SplashActivity) launch();
	}

	@Test
	public void laterStartShowsTheAdThenMainAfterThreeSeconds() throws Exception {
		SplashActivity splash = launchAgain();
		waitFor(() -> splash.splashImage.getDrawable() != null);
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
	}

	@Test
	public void tappingTheAdOpensItsPage() throws Exception {
		SplashActivity splash = launchAgain();
		waitFor(() -> splash.splashImage.hasOnClickListeners());
		splash.splashImage.performClick();
		Intent special = shadowOf(splash).getNextStartedActivity();
		assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
		assertEquals("http://www.live.example/special/splash-ad/", special.getStringExtra("url"));
		assertEquals("Stand-in splash ad", special.getStringExtra("title"));
	}

	@Test
	public void laterStartWithoutNetworkGoesToTheLogoScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity splash = launchAgain();
		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, backend.requests().size());
	}
}
