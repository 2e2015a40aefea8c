/*
 * Tests a mobile live room: opening it, the first-visit guide and report panel, the double back
 * press, free flowers, the contribution timers, the anchor card and the horn. Most tests go
 * through open(), which builds the room from the intent the app's own lists create and waits for
 * the chat to supply the room user. roomController keeps that controller so a test can later drive
 * the room to destroy. Taps use performClick, or tap() where touch routing matters; tap() sends
 * down and up events through the decor view.
 */
package com.netease.vshow.android.mobilelive.activity;

import static com.netease.vshow.android.activity.LiveRoomTest.lastRow;
import static com.netease.vshow.android.activity.LiveRoomTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.action.EnterAction;
import com.netease.vshow.android.socket.ChatClient;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.yese.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Watch a mobile live room. */
public class MLLiveTest extends AppTest {

	/**
	 * Set by each open(); contributionTimersEndWithTheirFragments uses it to pause, stop and
	 * destroy the room.
	 */
	static ActivityController<MLLiveActivity> roomController;

	/** Opens room 1001 on platform 1 as the app's lists do, and waits for the chat's room info. */
	static MLLiveActivity open() {
		Intent intent = ActivityNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), 1001, 0, 1);
		roomController = Robolectric.buildActivity(MLLiveActivity.class, intent).setup();
		MLLiveActivity room = roomController.get();
		// Until the chat's room info arrives, the room's views and gift controller have no data to
		// assert on.
		waitFor(() -> room.getRoomUser() != null);
		return room;
	}

	static String text(View root, int id) {
		// findViewById searches depth first, so where an id repeats, as in the strip's entries,
		// this reads the first match.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void opensRoomWithAnchorChatAndActivityAd() {
		MLLiveActivity room = open();
		View root = room.getWindow().getDecorView();
		// The countdown text shows the activity ad has been fetched, and that request must have
		// gone over HTTPS.
		waitFor(() -> text(root, R.id.live_ad_left_text).equals("02:15:30"));
		assertTrue(requestedOverHttps("/getActivityAppLive.htm"));
		assertEquals("1001", text(root, R.id.live_room_id));
		assertEquals("Lily's room", text(root, R.id.live_anchor_name));
		assertEquals("37", text(root, R.id.live_video_audience_count));
		assertEquals("120", text(root, R.id.ml_live_follow));
		assertTrue(((VideoView) root.findViewById(R.id.live_player_video_view)).isPlaying());
		ListView chat = (ListView) root.findViewById(R.id.live_public_chat_listview);
		// The list has header views, so the wrapped adapter is read to index chat lines without
		// the header offset.
		ListAdapter lines = ((HeaderViewListAdapter) chat.getAdapter()).getWrappedAdapter();
		View line = lines.getView(lines.getCount() - 1, null, chat);
		assertEquals("欢迎 Guest 进入直播间", text(line, R.id.live_chat_boardcast_message_content));
		// The contribution strip: the chat's currentRank reply.
		ViewGroup strip = (ViewGroup) root.findViewById(R.id.ml_live_contribute_scroll_layout);
		// The strip fills from a later reply, so it is polled until its first entry is Tom.
		waitFor(() -> strip.getChildCount() > 0 && text(strip.getChildAt(0), R.id.name).equals("Tom"));
		assertEquals("1200 " + room.getString(R.string.bocoin), text(strip.getChildAt(0), R.id.total));
	}

	/** A finger's tap at the middle of the view, dispatched to the window as the screen does. */
	static void tap(View root, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The centre in window coordinates, e.g. a 100×40 view at (20, 300) gives (70, 320).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// Dispatching to the decor view, not to the view itself, lets any overlay or intercepting
		// parent handle the touch as on a device.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// View posts its click on ACTION_UP, so the looper is idled to run that click before the
		// caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstVisitGuideStepsAwayAndTheReportButtonOpensTheReportPanel() {
		Intent intent = ActivityNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), 1001, 0, 1);
		// visible() lays the window out, which tap needs for positions and sizes and the height
		// check below needs too.
		MLLiveActivity room = Robolectric.buildActivity(MLLiveActivity.class, intent).setup().visible().get();
		waitFor(() -> room.getRoomUser() != null);
		View root = room.getWindow().getDecorView(), guide = room.findViewById(R.id.live_guide_background);
		// The guide is gone only after three taps, each one routed through the window.
		for (int step = 0; step < 3; step++)
			tap(root, guide);
		assertEquals(View.GONE, guide.getVisibility());
		tap(root, room.findViewById(R.id.live_report_imageview));
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		waitFor(() -> panel.findViewById(R.id.live_report_submit_button).isShown());
		// isShown checks only visibility up the tree; a positive height also proves the panel was
		// laid out.
		assertTrue(panel.findViewById(R.id.live_report_submit_button).getHeight() > 0);
	}

	@Test
	public void leavingTakesASecondBackPressWithinTwoSeconds() {
		MLLiveActivity room = open();
		// The first press only warns. The second comes at once, within the two seconds, and
		// finishes the room.
		room.onBackPressed();
		assertEquals(room.getString(R.string.toast_leave_live_room_by_more_one_touch), ShadowToast.getTextOfLatestToast());
		assertFalse(room.isFinishing());
		room.onBackPressed();
		assertTrue(room.isFinishing());
	}

	/** In the mobile room: the free flowers are the server's amount, and giving one from the gift panel counts down. */
	@Test
	public void freeFlowerCountComesFromTheServerAndGivingOneCountsDown() {
		login();
		MLLiveActivity room = open();
		// After login, the free-flower count is polled until the server's amount of 3 arrives.
		waitFor(() -> room.getGiftController().getFreeFlowerCount() == 3);
		room.findViewById(R.id.ml_live_gift_layout).performClick();
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The gift items are added after the panel opens, so the first one is awaited.
		waitFor(() -> panel.findViewById(R.id.live_gift_item_0) != null);
		panel.findViewById(R.id.live_gift_item_0).performClick();
		waitFor(() -> room.getGiftController().getFreeFlowerCount() == 2);
		ListView chat = (ListView) room.findViewById(R.id.live_public_chat_listview);
		// The chat's last line is the gift notice: the me label, any text, then a space, 1 and the
		// ge unit.
		waitFor(() -> lastRow(chat).matches(room.getString(R.string.me) + ".* 1" + room.getString(R.string.ge)));
	}

	/** True when the fragment's refresh timer takes no more tasks, as once it is cancelled. */
	static boolean timerCancelled(Fragment fragment) throws Exception {
		// getDeclaredField looks only at the fragment's own runtime class, not its superclasses,
		// so timer must be declared there.
		Field timer = fragment.getClass().getDeclaredField("timer");
		timer.setAccessible(true);
		try {
			((Timer) timer.get(fragment)).schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 60000);
			return false;
		} catch (IllegalStateException cancelled) {
			return true;
		}
	}

	@Test
	public void contributionTimersEndWithTheirFragments() throws Exception {
		MLLiveActivity room = open();
		View strip = room.findViewById(R.id.ml_live_contribute_scroll_layout);
		waitFor(() -> ((ViewGroup) strip).getChildCount() > 0 && text(strip, R.id.name).equals("Tom"));
		strip.performClick();
		Fragment list = room.getSupportFragmentManager().findFragmentById(R.id.ml_live_cotribute_fragment);
		// Dismissing the popup that holds the list fragment must cancel that fragment's timer;
		// idling first runs the dismissal's posted work.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(timerCancelled(list));
		Fragment scroll = room.getSupportFragmentManager().findFragmentById(R.id.ml_live_cotribute_scroll_fragment);
		// The scroll fragment stays with the room, so its timer is checked only after the room is
		// destroyed.
		roomController.pause().stop().destroy();
		assertTrue(timerCancelled(scroll));
	}

	@Test
	public void anchorCardShowsLevelAndFollowsThroughChat() {
		login();
		MLLiveActivity room = open();
		room.findViewById(R.id.live_anchor_name_layout).performClick();
		View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ImageView badge = (ImageView) card.findViewById(R.id.anchor_symbol);
		waitFor(() -> badge.getDrawable() != null);
		// The badge is identified by the drawable resource it was created from.
		assertEquals(R.drawable.ml_anchor_type_icon_3, shadowOf(badge.getDrawable()).getCreatedFromResId());
		assertEquals("Lily", text(card, R.id.anchor_name));
		assertEquals("120", text(card, R.id.anchor_followed_count));

		// Following goes through the chat, and both the card's count and the room's count move
		// from 120 to 121.
		card.findViewById(R.id.anchor_followed_count).performClick();
		waitFor(() -> text(card, R.id.anchor_followed_count).equals("121"));
		assertEquals("121", text(room.getWindow().getDecorView(), R.id.ml_live_follow));
	}

	@Test
	public void hornIsLimitedReachesOthersAndShowsTheirsInTheMarquee() {
		login();
		MLLiveActivity room = open();
		View root = room.getWindow().getDecorView();
		// The peer's handler appends on the main looper while the waits stream the list; a
		// copy-on-write list lets both happen without ConcurrentModificationException.
		List<String> peerLines = new CopyOnWriteArrayList<String>();
		EnterAction enter = new EnterAction();
		enter.setAction("enter");
		enter.setRoomId(room.roomId);
		enter.setUserId("20002");
		// A second user, 20002, enters the same room, so the horn can be seen arriving at someone
		// else.
		ChatClient peer = new ChatClient("localhost", 9000, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				peerLines.add((String) msg.obj);
			}
		}, enter);
		peer.connect();
		try {
			// The peer's first line means it has joined.
			waitFor(() -> !peerLines.isEmpty());
			root.findViewById(R.id.switch_speak_image).performClick();
			EditText input = (EditText) root.findViewById(R.id.live_edit_message);
			input.setText("a horn message this long may only be sent by the anchor of the room, no one else");
			root.findViewById(R.id.live_sendmessage_image).performClick();
			// Text this long is refused with the 30-word limit toast.
			assertEquals(room.getString(R.string.ml_live_toast_brocast_limit_30_words), ShadowToast.getTextOfLatestToast());
			input.setText("Lily sings at nine");
			root.findViewById(R.id.live_sendmessage_image).performClick();
			// The short text reaches the peer as a raw line carrying yellMsg.
			waitFor(() -> peerLines.stream().anyMatch(l -> l.contains("\"yellMsg\"") && l.contains("Lily sings at nine")));

			// A yell from the peer with broadcastType 1 must appear in the room's marquee after
			// the system label.
			peer.send("{\"action\":\"yell\",\"roomId\":1001,\"broadcastType\":1,\"message\":\"Tom is here\"}");
			// The bar starts each item 50 ms after it is queued.
			waitFor(() -> {
				// Each poll advances the looper clock 50 ms so the queued marquee item can start.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				return text(root, R.id.live_public_chat_marquee).equals(room.getString(R.string.system_report) + ":Tom is here");
			});
		} finally {
			// Disconnecting in finally ends the peer's connection even when an assertion fails.
			peer.disconnect();
		}
	}
}
