package com.netease.vshow.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.yese.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 21-34: what a logged-in user does in an open live room (room 1001, user 5001). */
public class RoomJobsTest extends AppTest {
	ActivityController<LiveActivity> controller;
	LiveActivity room;

	@Before
	public void openRoom() {
		LoginInfo.setUserId("5001");
		LoginInfo.setToken("5f3a9c1e7b2d4a60");
		LoginInfo.setNewToken(CryptoUtils.createSignature());
		Intent intent = ActivityNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), 1001, 0, 0);
		controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
		room = controller.get();
		waitFor(() -> room.getRoomUser() != null);
	}

	@After
	public void closeRoom() {
		controller.pause().stop().destroy();
		LoginInfo.setUserId("");
		LoginInfo.setToken("");
	}

	@Test
	public void sendGift() {
		room.findViewById(R.id.live_sendgift_image).performClick();
		waitFor(() -> room.getTabFragment().getGiftById(11) != null);
		room.findViewById(R.id.live_gift_number_send_button).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("1" + room.getString(R.string.ge) + "Rose" + room.getString(R.string.live_toast_send_success),
				ShadowToast.getTextOfLatestToast());
	}
}
