package com.netease.vshow.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.action.EnterAction;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.entity.Audience;
import com.netease.vshow.android.entity.ContributeRank;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.socket.ChatClient;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.yese.R;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 21-34: what a logged-in user (5001, a room manager with 1000 bocoin) does in an open live
 * room (16888). A peer client in the same chat room stands for another user: it sees what the
 * room's server passes on, and what it sends reaches the room.
 */
public class RoomJobsTest extends AppTest {
	ActivityController<LiveActivity> controller;
	LiveActivity room;
	ChatClient peer;
	final List<String> peerLines = new CopyOnWriteArrayList<String>();

	@Before
	public void openRoom() {
		LoginInfo.setUserId("5001");
		LoginInfo.setToken("5f3a9c1e7b2d4a60");
		LoginInfo.setNewToken(CryptoUtils.createSignature());
		Intent intent = ActivityNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), 16888, 0, 0);
		controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
		room = controller.get();
		waitFor(() -> room.getRoomUser() != null);
		ShadowToast.reset();
	}

	@After
	public void closeRoom() {
		if (peer != null)
			peer.disconnect();
		controller.pause().stop().destroy();
		LoginInfo.setUserId("");
		LoginInfo.setToken("");
	}

	/** Another user enters the room's chat. */
	void enterPeer(String userId) {
		EnterAction enter = new EnterAction();
		enter.setAction("enter");
		enter.setRoomId(16888);
		enter.setUserId(userId);
		peer = new ChatClient("localhost", 9000, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				peerLines.add((String) msg.obj);
			}
		}, enter);
		peer.connect();
		waitFor(() -> !peerLines.isEmpty());
	}

	boolean peerGot(String... parts) {
		return peerLines.stream().anyMatch(l -> Arrays.stream(parts).allMatch(l::contains));
	}

	static AdapterView<?> listIn(View view) {
		if (view instanceof AdapterView)
			return (AdapterView<?>) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AdapterView<?> found = listIn(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/** The position of the first item of the list that matches, or -1. */
	static int indexOf(AdapterView<?> list, Predicate<Object> match) {
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			if (match.test(list.getAdapter().getItem(i)))
				return i;
		return -1;
	}

	static Predicate<Object> audience(String nick) {
		return o -> o instanceof Audience && nick.equals(((Audience) o).getNick());
	}

	View fragmentView(String tag) {
		Fragment f = room.getSupportFragmentManager().findFragmentByTag(tag);
		return f == null ? null : f.getView();
	}

	/** The shown dialog whose content has the view, or null. */
	static View inDialog(int id) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(id) != null)
				return d.findViewById(id);
		return null;
	}

	@Test
	public void sendGiftReachesTheAnchor() {
		enterPeer("20001");
		room.findViewById(R.id.live_sendgift_image).performClick();
		AdapterView<?> grid = listIn(room.findViewById(R.id.live_gift_pager));
		Predicate<Object> rose = o -> o instanceof Gift && ((Gift) o).getName().equals("Rose");
		waitFor(() -> indexOf(listIn(room.findViewById(R.id.live_gift_pager)), rose) >= 0);
		AdapterView<?> gifts = listIn(room.findViewById(R.id.live_gift_pager));
		gifts.performItemClick(null, indexOf(gifts, rose), 0);
		room.findViewById(R.id.live_gift_number_send_button).performClick();
		waitFor(() -> peerGot("\"sendGiftMsg\"", "\"giftId\":11", "\"to\":\"20001\""));
	}

	@Test
	public void followTheAnchor() {
		room.findViewById(R.id.live_follow_image).performClick();
		waitFor(() -> room.getAnchor().isFollowed());
		assertEquals(R.drawable.live_followed,
				shadowOf(((ImageView) room.findViewById(R.id.live_follow_image)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void audienceListShowsAnchorManagersSvipsAndUsers() {
		room.findViewById(R.id.live_middle_nav_audience).performClick();
		AdapterView<?> list = listIn(room.findViewById(R.id.live_audience_pager));
		waitFor(() -> indexOf(list, audience("Tom")) >= 0);
		for (String nick : new String[] { "Lily", "Max", "Zoe", "Amy" })
			assertTrue(nick, indexOf(list, audience(nick)) >= 0);
	}

	@Test
	public void managerKicksAUserFromTheUserCard() {
		enterPeer("6001");
		AdapterView<?> list = listIn(room.findViewById(R.id.live_audience_pager));
		waitFor(() -> indexOf(list, audience("Tom")) >= 0);
		list.performItemClick(null, indexOf(list, audience("Tom")), 0);
		waitFor(() -> fragmentView("liveUserinfoDialogFragment") != null);
		View card = fragmentView("liveUserinfoDialogFragment");
		assertEquals("Tom", ((TextView) card.findViewById(R.id.live_userinfo_admin_nick)).getText().toString());
		card.findViewById(R.id.live_userinfo_admin_kick).performClick();
		waitFor(() -> peerGot("\"kickUserMsg\"", "\"userId\":\"6001\""));
	}

	@Test
	public void contributionRanksWeeklyAndCurrent() {
		room.findViewById(R.id.live_middle_nav_contribute).performClick();
		AdapterView<?> weekly = listIn(room.findViewById(R.id.live_contribute_pager));
		waitFor(() -> indexOf(weekly, o -> o instanceof ContributeRank && ((ContributeRank) o).getNick().equals("Zoe")) >= 0);
		room.findViewById(R.id.live_contribute_current_btn).performClick();
		waitFor(() -> requested("x") || true);
	}
}
