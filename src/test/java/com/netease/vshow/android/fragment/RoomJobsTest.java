/*
 * Exercises what a room manager does inside live room 16888: gifts, lucky packets, kicks, songs,
 * sofa and guard seats, punching, reports, shares and quick recharge. openRoom builds LiveActivity
 * before each test and waits for the room user, and closeRoom disconnects the peer and destroys
 * the activity. enterPeer connects a second ChatClient whose main-looper handler appends every
 * line to peerLines, which peerGot searches. That way a test can check what the room sends out as
 * well as how the room shows what the peer sends in. listIn, indexOf, fragmentView, inDialog and
 * latestPopup locate lists, items, dialogs and popups that live in pagers, fragments or windows.
 */
package com.netease.vshow.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static com.netease.vshow.android.activity.FamilyRoomTest.top;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.action.EnterAction;
import com.netease.vshow.android.action.GiftAction;
import com.netease.vshow.android.action.GiftFreeAction;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.LiveRoomTest;
import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.dialog.SofaDialog;
import com.netease.vshow.android.entity.Audience;
import com.netease.vshow.android.entity.ContributeRank;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.Song;
import com.netease.vshow.android.socket.ChatClient;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.view.LiveRechargePopWindow;
import com.netease.vshow.android.view.SongPopupWindow;
import com.netease.vshow.android.yese.R;

import java.time.Duration;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What a logged-in user (5001, a room manager with 1000 bocoin) does in an open live
 * room (16888). A peer client in the same chat room stands for another user: it sees what the
 * room's server passes on, and what it sends reaches the room.
 */
public class RoomJobsTest extends AppTest {
	ActivityController<LiveActivity> controller;
	LiveActivity room;
	/**
	 * Null until enterPeer runs, and closeRoom disconnects it only when set.
	 */
	ChatClient peer;
	/**
	 * Copy-on-write, so the handler can add lines while a waitFor condition streams over the list
	 * without a ConcurrentModificationException.
	 */
	final List<String> peerLines = new CopyOnWriteArrayList<String>();

	@Before
	public void openRoom() {
		LiveRoomTest.login();
		Intent intent = ActivityNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), 16888, 0, 0);
		controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
		room = controller.get();
		// Setup returns before the room user arrives, so each test starts only after getRoomUser
		// is set.
		waitFor(() -> room.getRoomUser() != null);
		// Toasts are reset after the room opens, so start-up toasts cannot satisfy a test's
		// latest-toast check.
		ShadowToast.reset();
	}

	@After
	public void closeRoom() {
		if (peer != null)
			peer.disconnect();
		// The controller walks the activity through pause, stop and destroy, so no room from one
		// test lives on into the next.
		controller.pause().stop().destroy();
	}

	/** Another user enters the room's chat. */
	void enterPeer(String userId) {
		EnterAction enter = new EnterAction();
		enter.setAction("enter");
		enter.setRoomId(16888);
		enter.setUserId(userId);
		// The handler runs on the main looper and takes each message's obj as one received line.
		peer = new ChatClient("localhost", 9000, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				peerLines.add((String) msg.obj);
			}
		}, enter);
		peer.connect();
		// Waiting for a first line means the peer has connected and entered before the test acts.
		waitFor(() -> !peerLines.isEmpty());
	}

	boolean peerGot(String... parts) {
		// True when one single line holds every part. Parts spread over different lines don't
		// count, and with no parts any line matches.
		return peerLines.stream().anyMatch(l -> Arrays.stream(parts).allMatch(l::contains));
	}

	/**
	 * A depth-first search returns the first AdapterView in the tree, the view itself included, or
	 * null. Pagers hold their lists in nested children, so the tests look them up this way.
	 */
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
		// A null list or adapter gives -1 instead of throwing, so waitFor can call this before the
		// pager has built its list.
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
		// Only dialogs still showing are searched, and the first one that holds the id wins.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(id) != null)
				return d.findViewById(id);
		return null;
	}

	/** The chosen gift, in a number picked from the picker, goes to the anchor through the room's server. */
	@Test
	public void sendGiftReachesTheAnchor() {
		enterPeer("20001");
		room.findViewById(R.id.live_sendgift_image).performClick();
		Predicate<Object> rose = o -> o instanceof Gift && ((Gift) o).getName().equals("Rose");
		// The list is looked up again after the wait, since listIn may return null or an earlier
		// list before the pager fills.
		waitFor(() -> indexOf(listIn(room.findViewById(R.id.live_gift_pager)), rose) >= 0);
		AdapterView<?> gifts = listIn(room.findViewById(R.id.live_gift_pager));
		gifts.performItemClick(null, indexOf(gifts, rose), 0);
		room.findViewById(R.id.live_gift_number_send_select_num_layout).performClick();
		AdapterView<?> numbers = (AdapterView<?>) room.findViewById(R.id.live_gift_number_send_input_list);
		waitFor(() -> numbers.getChildCount() > 4);
		assertEquals("66", ((TextView) numbers.getChildAt(4).findViewById(R.id.live_gift_select_num_text_view)).getText().toString());
		// Index 4 is the row that reads 66, so this sets the count. The peer must then see one
		// line with sendAnchorGiftMsg, giftId 11 and num 66.
		numbers.performItemClick(numbers.getChildAt(4), 4, 4);
		room.findViewById(R.id.live_gift_number_send_button).performClick();
		waitFor(() -> peerGot("\"sendAnchorGiftMsg\"", "\"giftId\":11", "\"num\":66"));
		// The sender pays for what it chose and sees its own gift line.
		waitFor(() -> room.getRoomUser().getcCurrency() == 1000 - 10 * 66);
		// The toast joins the count, the ge text, the gift name and the success text, for example
		// 66, ge, Rose, success.
		assertEquals("66" + room.getString(R.string.ge) + "Rose" + room.getString(R.string.live_toast_send_success),
				ShadowToast.getTextOfLatestToast());
		// The last chat row must start with the send text and end with the me text.
		waitFor(() -> lastLine().matches(room.getString(R.string.send) + ".*" + room.getString(R.string.me)));
	}

	/** A typed count of 0 is refused, and never becomes the count that the send button uses. */
	@Test
	public void aTypedZeroIsNoGiftCount() {
		room.findViewById(R.id.live_sendgift_image).performClick();
		// Gift 11 being known shows that the gift tab has loaded before the number picker is
		// opened.
		waitFor(() -> room.getTabFragment().getGiftById(11) != null);
		room.findViewById(R.id.live_gift_number_send_select_num_layout).performClick();
		AdapterView<?> numbers = (AdapterView<?>) room.findViewById(R.id.live_gift_number_send_input_list);
		numbers.performItemClick(null, 0, 0);
		((TextView) room.findViewById(R.id.live_gift_number_send_input_edit_text)).setText("0");
		// Typing 0 does not change the chosen count: it stays 1 until the input's own send button
		// accepts a value.
		assertEquals("1", ((TextView) room.findViewById(R.id.live_gift_number_send_select_num)).getText().toString());
		room.findViewById(R.id.live_gift_number_send_input_send_btn).performClick();
		// Sending 0 gives the correct-number toast and keeps the input layout visible for another
		// try.
		assertEquals(room.getString(R.string.toast_please_input_correct_num), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, room.findViewById(R.id.live_gift_number_send_input_layout).getVisibility());
	}

	/** The texts of the chat's last row (a gift's row appends its count once the gift's image has loaded). */
	String lastLine() {
		// Delegates to LiveRoomTest.lastRow, so rows are read the same way in both tests.
		return LiveRoomTest.lastRow((ListView) room.findViewById(R.id.live_public_chat_listview));
	}

	/** The other side: a gift to a user and a free flower given by someone else show in the room's chat. */
	@Test
	public void giftsOfOthersShowInTheChat() {
		enterPeer("6001");
		GiftAction gift = new GiftAction();
		gift.setGiftId(12);
		gift.setNum(2);
		// Gift 12 goes twice from the peer to user 6002, and the row must match the send text,
		// then Amy, then end with Guest :.
		gift.setTo("6002");
		peer.send(gift.toString());
		waitFor(() -> lastLine().matches(room.getString(R.string.send) + "Amy .*Guest :"));
		GiftFreeAction flower = new GiftFreeAction();
		// The free flower sets no count here, and its row is expected to show 1 with the ge text.
		flower.setTo("20001");
		peer.send(flower.toString());
		waitFor(() -> lastLine().equals(room.getString(R.string.send) + " 1" + room.getString(R.string.ge) + "Guest :"));
	}

	@Test
	public void followTheAnchor() {
		room.findViewById(R.id.live_follow_image).performClick();
		// Following is confirmed by the anchor's flag first, and the button's drawable must then
		// come from live_followed.
		waitFor(() -> room.getAnchor().isFollowed());
		assertEquals(R.drawable.live_followed,
				shadowOf(((ImageView) room.findViewById(R.id.live_follow_image)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void audienceListShowsAnchorManagersSvipsAndUsers() {
		room.findViewById(R.id.live_middle_nav_audience).performClick();
		AdapterView<?> list = listIn(room.findViewById(R.id.live_audience_pager));
		waitFor(() -> indexOf(list, audience("Tom")) >= 0);
		// Once Tom shows, the other four nicks are checked at once without any further wait.
		for (String nick : new String[] { "Lily", "Max", "Zoe", "Amy" })
			assertTrue(nick, indexOf(list, audience(nick)) >= 0);
		// The room's tab row lies over its pages: the audience's first row, and the chat's first
		// line, start right under it.
		View nav = room.findViewById(R.id.live_middle_nav);
		// Positions are compared only after the decor view has no layout pending.
		waitFor(() -> !room.getWindow().getDecorView().isLayoutRequested());
		// The audience's first row must begin exactly at the nav row's bottom.
		assertEquals(bottom(nav), top(firstRow(list)));
		room.findViewById(R.id.live_middle_nav_public_chat).performClick();
		waitFor(() -> !room.getWindow().getDecorView().isLayoutRequested());
		ListView chat = (ListView) room.findViewById(R.id.live_public_chat_listview);
		// The chat may start lower only by its headers' dividers. For example, one header with a
		// 2-pixel divider allows a gap of 0 to 2.
		int gap = top(firstRow(chat)) - bottom(nav);
		assertTrue(gap >= 0 && gap <= chat.getHeaderViewsCount() * chat.getDividerHeight());
	}

	static int bottom(View view) {
		// top comes from FamilyRoomTest, and bottom adds the view's height to it.
		return top(view) + view.getHeight();
	}

	/** The view of the list's first item after its headers. */
	static View firstRow(AdapterView<?> list) {
		int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		// Children are indexed from the first visible position, so the first item after h headers
		// is child h minus that position. For example, 1 header with position 0 gives child 1.
		return list.getChildAt(headers - list.getFirstVisiblePosition());
	}

	/** A tap on an audience row opens the user's card; the manager's card kicks. */
	@Test
	public void managerKicksAUserFromTheUserCard() {
		enterPeer("6001");
		AdapterView<?> list = listIn(room.findViewById(R.id.live_audience_pager));
		waitFor(() -> indexOf(list, audience("Tom")) >= 0);
		// A click on Tom's row opens the user card fragment, and its kick must send a kickUserMsg
		// for user 6001 that the peer sees.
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
		waitFor(() -> indexOf(weekly, rank("Zoe")) >= 0);
		// Weekly ranks show first, and the current button switches to a separate list found by its
		// own id.
		room.findViewById(R.id.live_contribute_current_btn).performClick();
		AdapterView<?> current = (AdapterView<?>) room.findViewById(R.id.live_mobile_contribute_all_current_listview);
		waitFor(() -> indexOf(current, rank("Tom")) >= 0);
	}

	static Predicate<Object> rank(String nick) {
		return o -> o instanceof ContributeRank && nick.equals(((ContributeRank) o).getNick());
	}

	/** The packet gift buys a lucky packet of a picked total, which is sent; then a packet is grabbed. */
	@Test
	public void sendALuckyPacketAndGrabOne() {
		LiveGiftFragment gifts = room.getTabFragment();
		room.findViewById(R.id.live_sendgift_image).performClick();
		// Gift 88 and at least one lucky-money entry must be loaded before the packet button is
		// used.
		waitFor(() -> gifts.getGiftById(88) != null && !gifts.luckyMoneyList.isEmpty());
		room.findViewById(R.id.live_gift_luckymoney_button).performClick();
		TextView send = (TextView) room.findViewById(R.id.live_gift_number_send_button);
		// The first send press is expected to turn the button into send-lucky-money and give the
		// first entry a total above zero.
		send.performClick();
		waitFor(() -> send.getText().toString().equals(room.getString(R.string.live_red_packet_send_lucky_money))
				&& gifts.luckyMoneyList.get(0).getTotalPrice() > 0);
		room.findViewById(R.id.live_shouqi_select_totalprice_layout).performClick();
		AdapterView<?> totals = listIn(latestPopup().getContentView());
		// Row 1 of the totals popup, built through the adapter, must read 500, and picking it sets
		// the first entry's total to 500.
		assertEquals("500", ((TextView) totals.getAdapter().getView(1, null, totals).findViewById(R.id.live_gift_select_text_view)).getText().toString());
		totals.performItemClick(null, 1, 1);
		waitFor(() -> gifts.luckyMoneyList.get(0).getTotalPrice() == 500);
		send.performClick();
		// Success shows as a toast with its own view, so its tip text is checked instead of the
		// plain toast text.
		waitFor(() -> showedCustomToast(room.getString(R.string.live_red_packet_has_send_lucky_money)));

		// The room's server announces a packet to everyone in the room.
		enterPeer("6002");
		// A packetStart for packet 301 from the peer should open a dialog with the packet image,
		// and a tap on it shows a result that mentions 88.
		peer.send("{\"action\":\"packetStart\",\"roomId\":16888,\"packetId\":301,\"packetType\":0,\"duration\":10}");
		waitFor(() -> inDialog(R.id.red_packet_imageview) != null);
		inDialog(R.id.red_packet_imageview).performClick();
		waitFor(() -> inDialog(R.id.result_description) != null);
		assertTrue(((TextView) inDialog(R.id.result_description)).getText().toString().contains("88"));
	}

	@Test
	public void takeASofaSeat() {
		((ViewGroup) room.findViewById(R.id.live_board_sofa_sofa_view)).getChildAt(1).performClick();
		// The tapped seat is child 1, the second sofa, and its dialog is found under SofaDialog's
		// class name.
		waitFor(() -> fragmentView(SofaDialog.class.getName()) != null);
		fragmentView(SofaDialog.class.getName()).findViewById(R.id.positiveButton).performClick();
		waitFor(() -> room.getString(R.string.live_fetch_sofa_successful).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A board switch that fails before its animation took the lock (the next view has a parent) leaves the room running. */
	@Test
	public void failedBoardSwitchLeavesTheRoomRunning() {
		LiveBoardFragment board = (LiveBoardFragment) room.getSupportFragmentManager().findFragmentByTag("liveBoardFragment");
		TextView placed = new TextView(room);
		new FrameLayout(room).addView(placed);
		// placed already has a FrameLayout parent, and the test passes as long as this call
		// returns without throwing.
		board.switchBoardViews(new TextView(room), placed);
	}

	/** A board message (a high-level user enters) slides in, and its board item shows. */
	@Test
	public void boardMessageSlidesIn() {
		LiveBoardFragment board = (LiveBoardFragment) room.getSupportFragmentManager().findFragmentByTag("liveBoardFragment");
		board.queueBoardMessage(new SpannableString("Lily"), " is here", true);
		// The message is queued as a high-level entry, and 1500 ms of looper time let the slide
		// run so that view becomes current and visible.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(board.currentView == board.highLevelEnterView && board.highLevelEnterView.getVisibility() == View.VISIBLE);
	}

	/** The guard page opens with the guard prices of the room. */
	@Test
	public void openAGuardFromAnEmptyGuardSeat() {
		ViewGroup guards = (ViewGroup) room.findViewById(R.id.live_board_guard_guard_view);
		// The first guard seat's badge must read 1/1 before the third seat, child 2, is tapped.
		waitFor(() -> ((TextView) guards.getChildAt(0).findViewById(R.id.live_board_guard_badge_text)).getText().toString().equals("1/1"));
		guards.getChildAt(2).performClick();
		Intent page = shadowOf(room).getNextStartedActivity();
		assertEquals(SpecialActivity.class.getName(), page.getComponent().getClassName());
		// The guard url must carry item 301 and the month and year prices, 5000 and 50000.
		assertTrue(page.getStringExtra("url").startsWith(
				"http://www.live.example/special/openguard?itemId=301&guardPriceMonth=5000&guardPriceYear=50000"));
	}

	@Test
	public void orderASongFromTheAnchorRow() {
		AdapterView<?> list = listIn(room.findViewById(R.id.live_audience_pager));
		waitFor(() -> indexOf(list, audience("Lily")) >= 0);
		// The row view is built through the adapter to reach its order-song button without
		// scrolling.
		list.getAdapter().getView(indexOf(list, audience("Lily")), null, list)
				.findViewById(R.id.live_audience_order_song_btn).performClick();
		waitFor(() -> latestPopup() instanceof SongPopupWindow);
		Predicate<Object> moonRiver = o -> o instanceof Song && ((Song) o).getSongName().equals("Moon River");
		waitFor(() -> indexOf(listIn(latestPopup().getContentView()), moonRiver) >= 0);
		AdapterView<?> songs = listIn(latestPopup().getContentView());
		songs.getAdapter().getView(indexOf(songs, moonRiver), null, songs).findViewById(R.id.live_song_button).performClick();
		waitFor(() -> fragmentView("liveSongDialogFragment") != null);
		fragmentView("liveSongDialogFragment").findViewById(R.id.live_song_dialog_sure_btn).performClick();
		waitFor(() -> room.getString(R.string.live_toast_request_song_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A toast with its own view, whose text view tip shows the text. */
	static boolean showedCustomToast(String text) {
		// Toasts without a view are skipped, and a custom one counts when its tip TextView shows
		// the text.
		return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> t.getView() != null
				&& text.equals(((TextView) t.getView().findViewById(R.id.tip)).getText().toString()));
	}

	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The punched button shows the days. */
	@Test
	public void punchTheCardForAReward() throws Exception {
		room.findViewById(R.id.live_middle_nav_punch).performClick();
		// The days-count request shows the punch tab has loaded before its status is let through.
		waitFor(() -> requested("/punchedCard/getUserPunchedCardDaysNum.htm"));
		// Today's status (not punched yet) is shown before the punch, so it can't undo the punch's answer.
		letRequestsFinish();
		shadowOf(Looper.getMainLooper()).idle();
		room.findViewById(R.id.live_punch_button).performClick();
		waitFor(() -> "Punched in for 7 days".equals(ShadowToast.getTextOfLatestToast()));
		TextView punch = (TextView) room.findViewById(R.id.live_punch_button);
		// The button text is split on non-digits, so 6 must appear as a whole number, not as part
		// of 16.
		waitFor(() -> Arrays.asList(punch.getText().toString().split("\\D+")).contains("6"));
		assertTrue(room.getSupportFragmentManager().findFragmentByTag("rewardsResultDialogFrament1") != null);
		// Every started activity is drained, and none of them may be the recharge page.
		for (Intent started; (started = shadowOf(room).getNextStartedActivity()) != null; )
			assertNotEquals(RechargeNewActivity.class.getName(), started.getComponent().getClassName());
	}

	/** The banner's page; the treasure box opens when its countdown ends. */
	@Test
	public void activityBannerAndTreasureBox() {
		View banner = room.findViewById(R.id.live_ad_left_relativeLayout);
		// The banner's countdown text must show before the tap, and its page url must carry user
		// 5001, anchor 20001 and room 16888.
		waitFor(() -> "剩余2天".equals(((TextView) room.findViewById(R.id.live_ad_left_text)).getText().toString()));
		banner.performClick();
		assertTrue(shadowOf(room).getNextStartedActivity().getStringExtra("url")
				.startsWith("http://www.live.example/special/activity_app/?userId=5001&anchorUserId=20001&roomId=16888"));
		View box = room.findViewById(R.id.live_treasure_layout);
		waitFor(() -> box.getVisibility() == View.VISIBLE);
		// Three seconds of looper time let the box's countdown end before it is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		box.performClick();
		waitFor(() -> fragmentView("LiveResultDialogFragment") != null);
	}

	@Test
	public void reportTheRoom() {
		room.findViewById(R.id.live_report_image).performClick();
		View popup = latestPopup().getContentView();
		AdapterView<?> reasons = (AdapterView<?>) popup.findViewById(R.id.live_report_grid_view);
		// Reason 0 is clicked with a view from the adapter, and the report request must then send
		// type=porn and reportedUserId=20001.
		reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
		popup.findViewById(R.id.live_report_submit_button).performClick();
		waitFor(() -> fragmentView("reportDialog") != null);
		((TextView) fragmentView("reportDialog").findViewById(R.id.live_report_content_edit)).setText("Shows a recording");
		fragmentView("reportDialog").findViewById(R.id.live_report_sure_btn).performClick();
		waitFor(() -> room.getString(R.string.chat_report_toast_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("/report.htm")
				&& r.body().contains("type=porn") && r.body().contains("reportedUserId=20001")));
	}

	/** A report needs a reason and a text. */
	@Test
	public void reportWithoutReasonOrTextIsRefused() {
		room.findViewById(R.id.live_report_image).performClick();
		View popup = latestPopup().getContentView();
		// Submitting with no reason picked gives the empty-type toast.
		popup.findViewById(R.id.live_report_submit_button).performClick();
		assertEquals(room.getString(R.string.chat_report_toast_type_empty), ShadowToast.getTextOfLatestToast());
		AdapterView<?> reasons = (AdapterView<?>) popup.findViewById(R.id.live_report_grid_view);
		reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 0);
		popup.findViewById(R.id.live_report_submit_button).performClick();
		waitFor(() -> fragmentView("reportDialog") != null);
		// Confirming with no text gives the empty-content toast, and no report request goes out.
		fragmentView("reportDialog").findViewById(R.id.live_report_sure_btn).performClick();
		assertEquals(room.getString(R.string.chat_report_toast_content_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(!requested("/report.htm"));
	}

	/** The share texts come from the server; the WeChat stand-in counts as installed; a QQ zone share is reported. */
	@Test
	public void shareTheRoom() {
		room.findViewById(R.id.live_share_image).performClick();
		// The share texts are requested for room 16888 before the target popup is read.
		waitFor(() -> backend.requests().stream().anyMatch(r -> r.path().endsWith("/room/getShareText.htm")
				&& "roomId=16888".equals(r.query())));
		AdapterView<?> targets = listIn(latestPopup().getContentView());
		assertEquals(5, targets.getAdapter().getCount());
		targets.performItemClick(null, 2, 0);
		// Five targets are offered, and target 2 must show no toast.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		targets.performItemClick(null, 4, 0); // QQ zone: the QQ app answers that the share completed
		// The share report must carry the QQ channel and user 5001.
		waitFor(() -> requested("/user/share.htm", "channel=QQ", "userId=5001"));
	}

	/** A gift above the balance offers the quick recharge, which hands on to payment. */
	@Test
	public void tooDearAGiftLeadsToQuickRecharge() {
		room.findViewById(R.id.live_sendgift_image).performClick();
		// Gift 31 loading first shows that the gift tab is ready before the advanced page opens.
		waitFor(() -> room.getTabFragment().getGiftById(31) != null);
		room.findViewById(R.id.live_gift_advanced_button).performClick();
		Predicate<Object> yacht = o -> o instanceof Gift && ((Gift) o).getName().equals("Yacht");
		waitFor(() -> indexOf(listIn(room.findViewById(R.id.live_gift_pager)), yacht) >= 0);
		AdapterView<?> grid = listIn(room.findViewById(R.id.live_gift_pager));
		grid.performItemClick(null, indexOf(grid, yacht), 0);
		room.findViewById(R.id.live_gift_number_send_button).performClick();
		AlertDialog notEnough = ShadowAlertDialog.getLatestAlertDialog();
		// Sending the Yacht above the balance shows the not-enough alert, and its positive button
		// leads on to the recharge popup.
		assertEquals(room.getString(R.string.not_enough_bocoin_send_gift_failed), shadowOf(notEnough).getMessage().toString());
		notEnough.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		waitFor(() -> latestPopup() instanceof LiveRechargePopWindow && requested("/recharge/cashList-customization.htm"));
		View popup = latestPopup().getContentView();
		// The popup must show the account, and the amounts 30 and 3000 as whole numbers found by
		// splitting on non-digits, before the confirm.
		waitFor(() -> ((TextView) popup.findViewById(R.id.live_recharge_pop_window_account)).getText().toString().contains("tester@163.com")
				&& Arrays.asList(((TextView) popup.findViewById(R.id.live_recharge_pop_window_recharge_amount)).getText().toString()
						.split("\\D+")).containsAll(Arrays.asList("30", "3000")));
		popup.findViewById(R.id.live_recharge_pop_window_recharge_confirm_button).performClick();
		Intent pay = shadowOf(room).getNextStartedActivity();
		assertEquals(RechargeNewActivity.class.getName(), pay.getComponent().getClassName());
		// The payment intent must carry recharge_frow_way 1 and the pay way chosen in the popup.
		assertEquals(1, pay.getIntExtra("recharge_frow_way", 0));
		assertEquals("alipay", pay.getStringExtra("recharge_pay_way_key"));
	}
}
