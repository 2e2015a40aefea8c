package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.b.a.a.D;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.dialog.KickedDialog;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.fragment.PublicChatFragment;
import com.netease.vshow.android.fragment.RewardResultDialog;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.view.PrivateSpeakPopup;
import com.netease.vshow.android.yese.R;

import org.a.b_2;
import org.a.c;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the live room (LiveActivity) and the family room (FamilyActivity) share: the chat server's
 * messages go into the public chat list (with the item_type that LiveChatAdapter lays out), the
 * private chat popup and the callbacks registered with the room; the treasure box and guest tip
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

	/** On destroy: the saved room id clears, the chat closes and the private chat popup goes. */
	static void releaseRoom(RoomActivity room) {
		VshowPreferences.getInstance(room).putInt("roomId", 0);
		room.disconnectChat();
		PrivateSpeakPopup.release();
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
	static void route(RoomActivity room, c json, PublicChatFragment chat, PrivateSpeakPopup popup)
			throws b_2 {
		String respType = json.h("respType");
		int code = json.d("respCode");
		c header = json.f("respHeader");
		c body = json.j("respBody") ? new c() : json.f("respBody");
		String type = header.j("type") ? "" : header.h("type");

		int row = rowType(respType, code, type);
		if (row != -1 && chat != null) {
			json.b("item_type", row);
			chat.addMessage(json.toString());
		}
		if (popup != null) {
			if (respType.equals("whisper") && type.equals("reply") && (code == 200 || code == 10011)) {
				json.b("item_type", code == 200 ? 1 : 0);
				popup.appendMessage(json.toString(), true);
			} else if (respType.equals("whisperMsg") && type.equals("boardcast") && code == 200
					&& (body.j("targetUserId") || body.h("targetUserId").equals(LoginInfo.getUserId()))) {
				json.b("item_type", 2);
				popup.appendMessage(json.toString(), false);
			}
		}

		// A copy, since a callback may register or unregister while it handles the message.
		for (RequestCallback callback : new ArrayList<RequestCallback>(room.getChatMessages())) {
			try {
				callback.onResponse(respType, code, 0, body, header);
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
	static boolean isKicked(String respType, c body) throws b_2 {
		return respType.equals("kickUserMsg") && LoginInfo.isLogin() && !body.j("userId")
				&& body.h("userId").equals(LoginInfo.getUserId());
	}

	static void showKicked(RoomActivity room) {
		room.resetPlayer();
		KickedDialog dialog = new KickedDialog();
		dialog.b(false);
		room.getSupportFragmentManager().a().a(dialog, "liveBeKickedMsgDialogfragment").a();
	}

	/** The gift of the room's gift list with this id, or null. */
	static Gift findGift(List<Gift> gifts, int giftId) {
		for (Gift gift : gifts) {
			if (gift.getGiftId() == giftId)
				return gift;
		}
		return null;
	}

	private static D signedParams(RoomActivity room) {
		D params = new D();
		params.a("roomId", room.roomId);
		params.a("userId", LoginInfo.getUserId());
		params.a("token", LoginInfo.getNewToken());
		params.a("timestamp", LoginInfo.getTimestamp());
		params.a("random", LoginInfo.getRandom());
		return params;
	}

	/** The treasure box of the room: status, leftCount, isValid, templateInfo. */
	static void requestTreasure(RoomActivity room, ObjectResultListener listener) {
		HttpHelper.getObject("http://www.liveshow.example/spe-data/api/timerGame/getTemplate.htm",
				signedParams(room), listener);
	}

	/** Opens the treasure box: status, result, leftCount, templateInfo. */
	static void openTreasure(RoomActivity room, ObjectResultListener listener) {
		HttpHelper.getObject("http://www.liveshow.example/spe-data/api/timerGame/getReward.htm",
				signedParams(room), listener);
	}

	/**
	 * The failure result of the treasure box; its button posts message 3 to the handler, which
	 * asks for the next box.
	 */
	static void showTreasureFail(RoomActivity room, Handler handler) {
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
		dialog.g(bundle);
		room.getSupportFragmentManager().a().a(dialog, "LiveResultDialogFragment").a();
	}

	/** The login guide texts for a guest: middleMsg for the popup, bottomMsg for the speak bar. */
	static void requestGuestTips(RoomActivity room, ObjectResultListener listener) {
		D params = new D();
		params.a("roomId", room.roomId);
		HttpHelper.getObject("http://www.liveshow.example/spe-data/api/loginGuide/getGuideMsg.htm",
				params, listener);
	}
}
