package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.yese.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start is reported; the launcher from the manifest shows the splash, then the
 * logo screen, on the first start the language check and the guide pages, then the home screen; on later
 * starts the splash shows the stand-in's ad.
 */
public class StartTest extends AppTest {

	@SuppressWarnings("unchecked")
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		return Robolectric.buildActivity(type, launcher).setup().get();
	}

	/** The app's start (reported once), then splash, logo, language check, guide pages and home. */
	@Test
	public void firstStartGoesFromSplashThroughLogoLanguageAndGuideToHome() throws Exception {
		letRequestsFinish();
		backend.requests().clear();
		RuntimeEnvironment.getApplication().onCreate();
		Activity splash = launch();
		assertEquals(SplashActivity.class, splash.getClass());
		Intent logo = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), logo.getComponent().getClassName());

		Intent check = HomeTest.next(Robolectric.buildActivity(HomeActivity.class, logo).setup().get());
		assertEquals(CheckLanguageEnvironmentActivity.class.getName(), check.getComponent().getClassName());
		Activity language = Robolectric.buildActivity(CheckLanguageEnvironmentActivity.class, check).setup().get();
		language.findViewById(R.id.check_language_btn_simplified).performClick();
		Intent guide = HomeTest.next(language);
		assertEquals(LeadingActivity.class.getName(), guide.getComponent().getClassName());
		LeadingActivity leading = Robolectric.buildActivity(LeadingActivity.class, guide).setup().get();
		leading.pageViews.get(0).findViewById(R.id.guide_next_btn).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(leading).getNextStartedActivity().getComponent().getClassName());
		letRequestsFinish();
		assertEquals(1, backend.requests().stream().filter(r -> r.path().endsWith("/logic/data/log/openApp.htm")).count());
	}

	/** A later start: the first one stored the app's version, so this one shows the ad. */
	static SplashActivity launchAgain() throws Exception {
		shadowOf(launch()).getNextStartedActivity();
		return (SplashActivity) launch();
	}

	/** The ad's three seconds open main once: the splash's own timer, started before the ad came, gives way. */
	@Test
	public void laterStartShowsTheAdThenMainAfterThreeSeconds() throws Exception {
		SplashActivity splash = launchAgain();
		waitFor(() -> splash.splashImage.getDrawable() != null);
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(splash).getNextStartedActivity());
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
		assertFalse(requested("/splash-pic.htm"));
	}
}
