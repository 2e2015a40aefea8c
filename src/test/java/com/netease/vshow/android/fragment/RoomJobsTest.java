package com.netease.vshow.android.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RoomJobsTest extends AppTest {
	@Test
	public void explore() throws Exception {
		Intent intent = ActivityNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), 1001, 0, 0);
		LiveActivity room = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
		try { waitFor(() -> false); } catch (AssertionError e) {}
		System.out.println("REQ " + backend.requests());
	}
}
