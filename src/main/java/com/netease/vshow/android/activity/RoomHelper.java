package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.FragmentListPagerAdapter;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.dialog.KickedDialog;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.WatchHistory;
import com.netease.vshow.android.fragment.LiveSpeakFragment;
import com.netease.vshow.android.fragment.PublicChatFragment;
import com.netease.vshow.android.fragment.RewardResultDialog;
import com.netease.vshow.android.history.SearchHistoryStore;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.EntityParser;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.view.PrivateSpeakPopup;
import com.netease.vshow.android.yese.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the live room (LiveActivity) and the family room (FamilyActivity) share: the chat server's
 * messages go into the public chat list (with the item_type that LiveChatAdapter lays out), the
 * private chat popup and the callbacks registered with the room; the dashboard, the combo gifts,
 * the pager and its tabs, the video controls, back and login; the treasure box and guest tip
 * requests; the treasure failure and kicked dialogs.
 */
final class RoomHelper {

	/** Broadcasts shown as a centred line. */
	private static final List<String> NOTICE_LINES = Arrays.asList("enter", "guardBuyMsg",
			"takeSofaMsg", "gagUserMsg", "updateChatLevelMsg", "kickUserMsg",
			"approveManagerMsg", "unapproveManagerMsg", "acceptSongMsg");
	/** Room notices shown as a centred line whatever the header type. */
	private static final List<String> ROOM_LINES = Arrays.asList("roomSongListUpdateMsg",
			"roomNoticeMsg", "microChangedMsg", "assignPresenterMsg");
	/** Replies to the user's own sends. */
	private static final List<String> OWN_LINES = Arrays.asList("groupChat", "giveFree", "sendGift");
	/** Other users' messages. */
	private static final List<String> OTHER_LINES = Arrays.asList("groupChatMsg",
			"groupChatWithAtMsg", "sendAnchorFreeGiftMsg", "sendAnchorGiftMsg", "sendUserGiftMsg");

	private RoomHelper() {
	}

	/**
	 * The room to show: the intent's roomId, roomType and plat, else the saved state's. It becomes
	 * the app's current room.
	 */
	static void readRoom(RoomActivity room, Bundle savedInstanceState, int defaultRoomType) {
		if (savedInstanceState != null) {
			room.roomId = savedInstanceState.getInt("roomId");
			room.roomType = savedInstanceState.getInt("roomType");
			room.platform = savedInstanceState.getInt("plat");
		}
		Intent intent = room.getIntent();
		if (intent.getIntExtra("roomId", -1) != -1) {
			room.roomId = intent.getIntExtra("roomId", -1);
			room.roomType = intent.getIntExtra("roomType", defaultRoomType);
			room.platform = intent.getIntExtra("plat", 0);
		}
		VshowPreferences.getInstance(room).putInt("roomId", room.roomId);
		room.setCurrentRoom(room.roomId);
	}

	/** On finish: no current room any more, and the player with its notification stops. */
	static void leaveRoom(RoomActivity room) {
		room.setCurrentRoom(-1);
		if (room.playerFragment != null)
			room.playerFragment.releaseResources();
		DATracker.getInstance().upload();
	}

	/**
	 * On destroy: the saved room id clears, the chat closes, the private chat popup goes and the
	 * room's handlers drop what they still hold.
	 */
	static void releaseRoom(RoomActivity room, Handler... handlers) {
		VshowPreferences.getInstance(room).putInt("roomId", 0);
		room.disconnectChat();
		PrivateSpeakPopup.release();
		for (Handler handler : handlers)
			handler.removeCallbacksAndMessages(null);
	}

	/** Back from login ("success"): the room is entered again as the logged-in user. */
	static void onNewIntent(RoomActivity room, Intent intent) {
		room.setIntent(intent);
		if (intent.getBooleanExtra("success", false)) {
			room.currentUser = null;
			room.disconnectChat();
			room.loadUserStatus();
		}
	}

	/**
	 * Back hides the gift panel; else a first press only warns and a second one within 2 s leaves
	 * the room. Returns the time of the last warning.
	 */
	static long pressBack(RoomActivity room, long lastBackPressTime) {
		if (room.giftFragment.isVisible()) {
			room.hideGiftPanel();
		} else if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
			Toast.makeText(room, room.getString(R.string.toast_leave_live_room_by_more_one_touch),
					Toast.LENGTH_SHORT).show();
			return System.currentTimeMillis();
		} else {
			room.finish();
		}
		return lastBackPressTime;
	}

	/**
	 * Shown video controls hide now (message 100 to the controls handler); hidden ones show the
	 * back, share and report buttons and the bottom bar over the room id and audience count, and
	 * hide by themselves after 5 s.
	 */
	static void toggleControls(Handler controls, boolean shown, View back, View share, View report,
			View bottomBar, View roomId, View audience) {
		controls.removeMessages(100);
		if (shown) {
			controls.sendEmptyMessage(100);
		} else {
			back.setVisibility(View.VISIBLE);
			share.setVisibility(View.VISIBLE);
			report.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			roomId.setVisibility(View.INVISIBLE);
			audience.setVisibility(View.INVISIBLE);
			controls.sendEmptyMessageDelayed(100, 5000L);
		}
	}

	/** The pages of the room's pager, all kept; listener follows the page changes. */
	static void setPages(ViewPager pager, FragmentManager fm, ViewPager.OnPageChangeListener listener, Fragment... pages) {
		ArrayList<Fragment> list = new ArrayList<Fragment>(Arrays.asList(pages));
		pager.setAdapter(new FragmentListPagerAdapter(fm, list));
		pager.setOffscreenPageLimit(list.size() - 1);
		pager.setOnPageChangeListener(listener);
	}

	/** Highlights the middle nav entry of a tab; tabs holds the tab number of each entry. */
	static void selectTab(int[] tabs, TextView[] navTabs, int tab) {
		for (int i = 0; i < tabs.length; i++)
			navTabs[i].setSelected(tabs[i] == tab);
	}

	/** Shows the page of a tab, highlights its entry and sets the speak bar for it. */
	static void showTab(int[] tabs, TextView[] navTabs, ViewPager pager, LiveSpeakFragment speak, int tab) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == tab)
				pager.setCurrentItem(i);
		}
		selectTab(tabs, navTabs, tab);
		speak.updateHint();
		speak.focusOnGiftButton();
	}

	/** The parts of a chat server message: respType, respCode, respHeader (type) and respBody. */
	static final class Reply {
		final String respType;
		final int code;
		final JSONObject header;
		/** Empty when the message has none. */
		final JSONObject body;
		/** "reply" or "boardcast"; empty when the header has none. */
		final String type;

		Reply(JSONObject json) throws JSONException {
			respType = json.getString("respType");
			code = json.getInt("respCode");
			header = json.getJSONObject("respHeader");
			body = json.isNull("respBody") ? new JSONObject() : json.getJSONObject("respBody");
			type = header.isNull("type") ? "" : header.getString("type");
		}

		/** Whether it is a successful (200) message of this respType and header type. */
		boolean is(String respType, String type) {
			return this.respType.equals(respType) && this.type.equals(type) && code == 200;
		}
	}

	/**
	 * The dashboard's room, anchor (the owner while nobody is live, also the room's user info),
	 * user and guard prince. The room goes into the watch history (the search screen's).
	 */
	static void readDashboard(RoomActivity activity, JSONObject body) throws JSONException {
		activity.room = EntityParser.parseRoom(body.getJSONObject("room"));
		activity.isLive = activity.room.getLiveId() != -1L;
		JSONObject anchorJson = activity.isLive ? body.getJSONObject("anchor") : body.getJSONObject("owner");
		activity.anchor = EntityParser.parseAnchor(anchorJson);
		activity.userInfo = activity.anchor;
		activity.currentUser = EntityParser.parseUser(body.getJSONObject("user"), anchorJson);
		activity.guardPrince = body.isNull("guardPrince") ? null : body.getString("guardPrince");
		WatchHistory history = new WatchHistory();
		history.setRoomId(activity.roomId);
		history.setRoomType(activity.roomType);
		history.setPlat(activity.platform);
		history.setUserId(Long.parseLong(activity.anchor.getUserId()));
		history.setNick(activity.anchor.getNick());
		history.setAvatar(activity.anchor.getAvatar());
		history.setAnchorLevel(activity.anchor.getAnchorLevel());
		history.setUserNum(activity.anchor.getUserNum());
		new SearchHistoryStore(activity).save(history);
	}

	/**
	 * The row type of LiveChatAdapter for a message, -1 when the public chat does not show it.
	 */
	static int rowType(String respType, int code, String type) {
		boolean reply = type.equals("reply");
		boolean broadcast = type.equals("boardcast");
		if (reply && respType.equals("groupChat") && (code == 10011 || code == 10055))
			return 0;
		if (code != 200)
			return -1;
		if (reply && (respType.equals("dashboard") || respType.equals("kickUser")))
			return 0;
		if (reply && OWN_LINES.contains(respType))
			return 1;
		if (broadcast && OTHER_LINES.contains(respType))
			return 2;
		if ((broadcast && NOTICE_LINES.contains(respType)) || ROOM_LINES.contains(respType))
			return 0;
		if (respType.equals("punchCardNoticeSystemMsg"))
			return 3;
		if (respType.equals("punchCardNoticeUserMsg"))
			return 4;
		if (respType.equals("packetRichMsg"))
			return 5;
		return -1;
	}

	/**
	 * Shows one chat server message ({"respType", "respCode", "respHeader": {"type"},
	 * "respBody"}) in the public chat list or the private chat popup, then hands it to each
	 * callback registered with the room. A whisper broadcast is shown only to its target.
	 */
	static void route(RoomActivity room, JSONObject json, PublicChatFragment chat, PrivateSpeakPopup popup)
			throws JSONException {
		Reply reply = new Reply(json);
		String respType = reply.respType;
		int code = reply.code;
		JSONObject body = reply.body;
		String type = reply.type;

		int row = rowType(respType, code, type);
		if (row != -1 && chat != null) {
			json.put("item_type", row);
			chat.addMessage(json.toString());
		}
		if (popup != null) {
			if (respType.equals("whisper") && type.equals("reply") && (code == 200 || code == 10011)) {
				json.put("item_type", code == 200 ? 1 : 0);
				popup.appendMessage(json.toString(), true);
			} else if (respType.equals("whisperMsg") && type.equals("boardcast") && code == 200
					&& (body.isNull("targetUserId") || body.getString("targetUserId").equals(LoginInfo.getUserId()))) {
				json.put("item_type", 2);
				popup.appendMessage(json.toString(), false);
			}
		}

		// A copy, since a callback may register or unregister while it handles the message.
		for (RequestCallback callback : new ArrayList<RequestCallback>(room.getChatMessages())) {
			try {
				callback.onResponse(respType, code, 0, body, reply.header);
			} catch (Exception e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		}
	}

	/**
	 * A kickUserMsg broadcast names the kicked user by userId; for this user the player and the
	 * chat stop and KickedDialog closes the room on its button.
	 */
	static boolean isKicked(String respType, JSONObject body) throws JSONException {
		return respType.equals("kickUserMsg") && LoginInfo.isLogin() && !body.isNull("userId")
				&& body.getString("userId").equals(LoginInfo.getUserId());
	}

	static void showKicked(RoomActivity room) {
		room.resetPlayer();
		KickedDialog dialog = new KickedDialog();
		dialog.setCancelable(false);
		room.getSupportFragmentManager().beginTransaction().add(dialog, "liveBeKickedMsgDialogfragment").commitAllowingStateLoss();
	}

	/**
	 * For a combo of a user's gift (sendAnchorGiftMsg, sendUserGiftMsg with "combo" and
	 * "fromUser"), the gift of the room's gift list with its giftId; else null.
	 */
	static Gift comboGift(List<Gift> gifts, Reply reply) throws JSONException {
		if (!(reply.respType.equals("sendAnchorGiftMsg") || reply.respType.equals("sendUserGiftMsg"))
				|| reply.code != 200 || !reply.body.has("combo"))
			return null;
		Gift gift = findGift(gifts, reply.body.getInt("giftId"));
		return gift == null || reply.body.isNull("fromUser") ? null : gift;
	}

	private static Gift findGift(List<Gift> gifts, int giftId) {
		for (Gift gift : gifts) {
			if (gift.getGiftId() == giftId)
				return gift;
		}
		return null;
	}

	private static RequestParams signedParams(RoomActivity room) {
		RequestParams params = new RequestParams();
		params.put("roomId", room.roomId);
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timestamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		return params;
	}

	/** The treasure box of the room (hidden till it comes): status, leftCount, isValid, templateInfo. */
	static void requestTreasure(RoomActivity room, View treasureLayout, ObjectResultListener listener) {
		treasureLayout.setVisibility(View.GONE);
		HttpHelper.getObject("http://www.liveshow.example/spe-data/api/timerGame/getTemplate.htm",
				signedParams(room), listener);
	}

	/** Opens the treasure box, hidden meanwhile: status, result, leftCount, templateInfo. */
	static void openTreasure(RoomActivity room, View treasureLayout, ObjectResultListener listener) {
		treasureLayout.setVisibility(View.GONE);
		HttpHelper.getObject("http://www.liveshow.example/spe-data/api/timerGame/getReward.htm",
				signedParams(room), listener);
	}

	/**
	 * The failure result of the treasure box, which hides; the dialog's button posts message 3 to
	 * the handler, which asks for the next box.
	 */
	static void showTreasureFail(RoomActivity room, View treasureLayout, Handler handler) {
		treasureLayout.setVisibility(View.GONE);
		if (room.isFinishing())
			return;
		Bundle bundle = new Bundle();
		bundle.putString("title", room.getString(R.string.live_treasure_fail_title));
		bundle.putString("description", room.getString(R.string.live_treasure_fail_content));
		bundle.putString("giftName", "");
		bundle.putString("giftImage", "");
		bundle.putString("buttonText", room.getString(R.string.live_treasure_fail_button));
		bundle.putInt("result", -1);
		RewardResultDialog dialog = new RewardResultDialog();
		dialog.setHandler(handler);
		dialog.setArguments(bundle);
		room.getSupportFragmentManager().beginTransaction().add(dialog, "LiveResultDialogFragment").commitAllowingStateLoss();
	}

	/** The login guide texts for a guest: middleMsg for the popup, bottomMsg for the speak bar. */
	static void requestGuestTips(RoomActivity room, ObjectResultListener listener) {
		RequestParams params = new RequestParams();
		params.put("roomId", room.roomId);
		HttpHelper.getObject("http://www.liveshow.example/spe-data/api/loginGuide/getGuideMsg.htm",
				params, listener);
	}
}
