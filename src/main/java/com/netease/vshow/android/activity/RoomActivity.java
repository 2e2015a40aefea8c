/*
 * Base for live-room screens: it holds the room's shared state (ids, anchor, user, fragments, chat
 * client) and turns user actions into HTTP requests or into JSON strings sent over the chat
 * client. onCreate creates the message handler, registers a local recharge broadcast receiver and
 * starts the fast-recharge switch and top-skin requests; onDestroy cancels the timer, unregisters
 * the receiver and destroys the red-packet view. Subclasses supply room parsing, access-token
 * requests and playback readiness, and they set the fragment and chat fields that several methods
 * here use without null checks. Each HTTP callback is given this activity so it can write results
 * back.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.action.FollowAction;
import com.netease.vshow.android.action.UserInfoAction;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.socket.ChatClient;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.GuardInfoEntity;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Room;
import com.netease.vshow.android.entity.SofaEntity;
import com.netease.vshow.android.entity.SpeaktoUser;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.entity.UserInfo;
import com.netease.vshow.android.fragment.LiveComboAnimationFragment;
import com.netease.vshow.android.fragment.LiveGiftAnimationFragment;
import com.netease.vshow.android.fragment.LiveGiftFragment;
import com.netease.vshow.android.fragment.LivePlayerVideoFragment;
import com.netease.vshow.android.fragment.LiveRoomFragment;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.NetworkUtil;
import com.netease.vshow.android.utils.TrackEvents;
import com.netease.vshow.android.view.LiveRechargePopWindow;
import com.netease.vshow.android.view.LiveRedPacketView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 房间层级的基类
 */
public abstract class RoomActivity extends ShareActivity {

	/**
	 * Saved under the key roomId in onSaveInstanceState; getRoomType also returns this value.
	 */
	public int roomId;
	protected int roomType;
	public String roomName;
	/**
	 * Saved under the key plat; it stays 0 until a subclass sets it.
	 */
	protected int platform = 0;
	protected int roomStatus;

	protected String statusText = "";
	/** chat server port */
	protected int gameMode;
	/**
	 * Starts at 1; getPageNo exposes it.
	 */
	protected int pageNo = 1;

	/**
	 * Created in onCreate as a RoomMessageHandler bound to this activity, so it is null before
	 * onCreate runs.
	 */
	protected Handler messageHandler;
	/**
	 * sendChatMessage and disconnectChat check it for null, but resetPlayer calls it directly and
	 * needs it set.
	 */
	protected ChatClient chatClient;
	protected FragmentManager fragmentManager;
	public LivePlayerVideoFragment playerFragment;

	protected UserInfo userInfo;
	protected GuardInfoEntity guardInfo;
	protected LiveComboAnimationFragment comboAnimationFragment;
	protected ImageView topSkinView;
	protected RelativeLayout popupAnchor;
	protected RelativeLayout overlayLayout;
	protected LiveRechargePopWindow popupWindow;
	protected LiveRedPacketView redPacketView;

	/** From the chat server's dashboard: the anchor (the owner while nobody is live), room, user. */
	protected LiveAnchor anchor;
	protected Room room;
	protected User currentUser;
	/**
	 * getRoomName returns this field.
	 */
	protected String guardPrince;
	/**
	 * isPlaying reports this flag, and isFullScreen reports hasLoaded below.
	 */
	protected boolean isLive;
	protected boolean hasLoaded;
	protected SpeaktoUser speakToUser;
	/**
	 * Set by showSpeakToUser and read by getSpeakUser. It is kept apart from speakToUser, which
	 * onSpeakToUser sets.
	 */
	protected SpeaktoUser privateSpeakUser;
	protected LiveGiftFragment giftFragment;
	protected LiveGiftAnimationFragment giftAnimationFragment;

    protected List<SofaEntity> sofaList = new ArrayList<SofaEntity>();

	abstract public void onRoomLoaded();

	/**
	 * Callbacks are kept in insertion order. add allows duplicates, and remove drops only the
	 * first equal entry. getChatMessages hands out this same list, so changes made by callers show
	 * up here.
	 */
	protected List<RequestCallback> chatMessages = new ArrayList<RequestCallback>();

	/**
	 * Starts true, and isRoomLocked reports it.
	 */
	protected boolean enabled = true;

	public boolean isRoomLocked() {
		return enabled;
	}

	abstract public boolean isPlayerReady();

	public boolean floatingEnabled = false;

	/**
	 * onRoomReleased hides the combo animation fragment and onPlayerReady shows it. Both commit at
	 * once and need a subclass to have set comboAnimationFragment.
	 */
	public void onRoomReleased() {
		getSupportFragmentManager().beginTransaction().hide(comboAnimationFragment).commit();
	}

	public void onPlayerReady() {
		getSupportFragmentManager().beginTransaction().show(comboAnimationFragment).commit();
	}

	protected List<Gift> giftList = new ArrayList<Gift>();

	public int getPageNo() {
		return pageNo;
	}

	public List<RequestCallback> getChatMessages() {
		return chatMessages;
	}

	/**
	 * With no network a disconnect toast shows; on a mobile connection a mobile-network toast
	 * shows; on any other connection nothing is shown.
	 */
	protected void showNetworkToast() {
		if (!NetworkUtil.isNetworkAvailable(this))
			Toast.makeText(
					this,
					getResources().getString(R.string.toast_net_disconnect),
					Toast.LENGTH_LONG).show();
		else if (NetworkUtil.isMobileNetwork(this))
			Toast.makeText(
					this,
					getResources().getString(
							R.string.toast_use_2g_3g_4g_net),
					Toast.LENGTH_LONG).show();
	}

	public void loadUserStatus() {
		// Anonymous users send only the anonymous access-token request. Logged-in users send two
		// other requests instead, a forbidden-user check and the broadcast switch query.
		if (!LoginInfo.isLogin()) {
			HttpHelper.getObject(
					"https://www.liveshow.example/api/accessToken?type=anon", (RequestParams) null,
					new RoomAccessTokenCallback(this));
		} else {
			HttpHelper.getObject(
					"https://www.liveshow.example/spe-data/api/forbiddenUser.htm?userId="
							+ LoginInfo.getUserId(), (RequestParams) null,
					new RoomForbiddenCallback(this));

			// The broadcast switch call is signed with the token, timestamp and random value from
			// LoginInfo. The forbidden check passes only the userId, in the URL.
			RequestParams params = new RequestParams();
			params.put("userId", LoginInfo.getUserId());
			params.put("token", LoginInfo.getNewToken());
			params.put("timestamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());
			HttpHelper
					.getObject(
							"https://www.liveshow.example/spe-data/api/broadcastSwitch/getBroadcastOn.htm",
							params, new RoomBroadcastCallback(this));
		}
	}

	protected void disconnectChat() {
		if (chatClient != null)
			chatClient.disconnect();
	}

	/**
	 * 更新房间数据
	 */
	public void refreshSession() {
		// With an empty room id string the subclass token request runs in place of playback.
		// loadUserStatus runs in both cases.
		if (TextUtils.isEmpty(getRoomIdString())) {
			requestAccessToken();
		} else {
			playerFragment.startPlayback();
		}

		loadUserStatus();
	}

	/**
	 * Neither field is null-checked, so playerFragment and chatClient must both be set before this
	 * runs.
	 */
	protected void resetPlayer() {
		playerFragment.stopPlayback();
		chatClient.disconnect();
	}

	/** 5分钟刷新一次 */
	private Timer refreshTimer;

	protected void startRefreshTimer() {
		// The first run waits 300 * 1000 = 300000 ms rather than starting at once, then repeats
		// every 300000 ms on the Timer's own thread. onDestroy cancels the timer this field holds.
		refreshTimer = new Timer();
		refreshTimer.schedule(new RoomTimeCollectTask(this), 300 * 1000,
				300 * 1000);

	}

	/**
	 * Registered in onCreate and unregistered in onDestroy through the same LocalBroadcastManager,
	 * so it only receives broadcasts sent within this app's process.
	 */
	private final BroadcastReceiver rechargeReceiver = new RoomRechargeReceiver(this);

	private void registerRechargeReceiver() {
		IntentFilter filter = new IntentFilter(
				"com.netease.vshow.android.RECHARGE_SUCCEEDED");
		LocalBroadcastManager.getInstance(this).registerReceiver(rechargeReceiver, filter);
	}

	/**
	 * The view is looked up once and cached. If the layout has no such view, the skin is skipped
	 * and the lookup is tried again on the next call.
	 */
	void loadTopSkin(String url) {
	    Logger.log("devuser", "loadTopSkin: " + url);
	    if (topSkinView == null)
	        topSkinView = (ImageView) findViewById(R.id.live_festival_top_skin);
	    if (topSkinView != null) {
	        topSkinView.setVisibility(View.VISIBLE);
	        ImageLoader.getInstance().displayImage(url, topSkinView);
	    }
	}
	
    /**
     * Asks for pictures for the common source and the room_top module; RoomTopCallback receives
     * this activity to act on the result.
     */
    private void fetchTopSkin() {
        Logger.log("devuser", "getTopSkin");
        RequestParams params = new RequestParams();
        params.put("source", "common");
        params.put("module", "room_top");
        HttpHelper.getObject("http://www.liveshow.example/spe-data/api/skin/getPics.htm", params, new RoomTopCallback(this));
    }
    
	/**
	 * Starts true, so showRechargePopup uses the small popup until something sets this false.
	 */
	protected boolean rechargeEnabled = true;

	public boolean isRechargeEnabled() {
		return rechargeEnabled;
	}

	protected void loadFastRechargeSwitch() {
		RequestParams params = new RequestParams();
		params.put("codes", "ROOM_FAST_RECHARGE_CODE");
		HttpHelper.getObject(
				"http://www.liveshow.example/spe-data/api/switch/getStatus.htm",
				params, new RoomFastRechargeCallback(this));
	}

	/**
	 * With recharge off, the full RechargeNewActivity opens. With it on, a fresh popup is built on
	 * each call and toggled at popupAnchor. The matching tracking event fires first in both
	 * branches.
	 */
	public void showRechargePopup() {
		if (!isRechargeEnabled()) {
			TrackEvents.trackPayBigOpen();
			Intent intent = new Intent(this, RechargeNewActivity.class);
			startActivity(intent);
		} else {
			TrackEvents.trackPaySmallOpen();
			if (popupWindow != null) {
				popupWindow = null;
			}
			popupWindow = new LiveRechargePopWindow(this);
			popupWindow.toggle(popupAnchor);
		}
	}

	protected abstract void requestAccessToken();

	public void onGiftCountChanged(int giftCount) {
	}

	public void onGuardChanged(GuardInfoEntity guardInfo) {
		this.guardInfo = guardInfo;
	}

	public void onSpeakToUser(SpeaktoUser speakToUser) {
		this.speakToUser = speakToUser;
	}

	/** Opens a page of the room in SpecialActivity. */
	public void onChatMessage(String content) {
		Intent intent = new Intent(this, SpecialActivity.class);
		intent.putExtra("url", content);
		startActivity(intent);
	}

	public void addChatMessage(RequestCallback cb) {
		chatMessages.add(cb);
	}

	public void openRecharge() {
		TrackEvents.trackPayBigOpen();
		android.content.Intent intent = new android.content.Intent(this,
				RechargeNewActivity.class);
		startActivity(intent);
	}

	public void refreshUserInfo() {
		requestUserInfo();
	}

	public void requestUserInfo() {
		if (LoginInfo.isLogin()) {
			// The request goes out over the chat socket as a userInfo action with the fixed
			// request number 1024. Nothing is sent when the user is logged out or chatClient is
			// null.
			UserInfoAction action = new UserInfoAction();
			action.setAction("userInfo");
			action.setUserId(LoginInfo.getUserId());
			action.setReqNo(1024L);
			sendChatMessage(action.toString());
		}
	}
	
	public void showLoginDialog() {
		if(!LoginInfo.isLogin()) {
			LoginPromptDialog dialog = new LoginPromptDialog();
			dialog.show(fragmentManager, "loginWindowDialogFragment");
		}
	}
	
	public void followAnchor() {
		if (getAnchor() != null && !getAnchor().isFollowed()) {
			FollowAction action = new FollowAction();
			// Long.parseLong throws NumberFormatException if the anchor's user id is not a plain
			// decimal number. An already-followed or missing anchor sends nothing.
			action.setFollowId(Long.parseLong(getAnchor().getUserId()));
			sendChatMessage(action.toString());
		}
	}
	
	public void showSpeakToUser(SpeaktoUser speakToUser) {
		privateSpeakUser = speakToUser;
	}

	public void removeChatMessage(RequestCallback cb) {
		chatMessages.remove(cb);
	}

	public void onGiftsLoaded(List<Gift> gifts) {
		// Keeps the caller's list object itself, so later changes to that list show here.
		giftList = gifts;
	}

	protected abstract void parseRoomJson(org.json.JSONObject roomJson)
			throws org.json.JSONException;

	public LiveAnchor getAnchor() {
		return anchor;
	}

	public Room getRoom() {
		return room;
	}

	public abstract void onRoomTypeChanged(int roomType);

	public void sendChatMessage(String content) {
		if (chatClient != null)
			chatClient.send(content);
	}

	public SpeaktoUser getSpeakToUser() {
		return speakToUser;
	}

	public SpeaktoUser getSpeakUser() {
		return privateSpeakUser;
	}

	public User getRoomUser() {
		return currentUser;
	}

	public boolean isPlaying() {
		return isLive;
	}

	public boolean isFullScreen() {
		return hasLoaded;
	}

	/** The user id of the room's guard prince. */
	public String getRoomName() {
		return guardPrince;
	}

	public LivePlayerVideoFragment getPlayerFragment() {
		return playerFragment;
	}

	/**
	 * Returns null here; callers must handle null unless a subclass overrides this method.
	 */
	public LiveRoomFragment getLiveRoomFragment() {
		return null;
	}

	/** The gift panel of the room. */
	public LiveGiftFragment getTabFragment() {
		return giftFragment;
	}

	/** Hides the gift panel. */
	public void hideGiftPanel() {
		getSupportFragmentManager().beginTransaction().hide(getTabFragment()).commit();
	}

	/**
	 * super runs first. Then the handler is created, the receiver that onDestroy removes is
	 * registered, and the recharge-switch and top-skin requests start.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageHandler = new RoomMessageHandler(this);
		registerRechargeReceiver();
		loadFastRechargeSwitch();
		fetchTopSkin();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (refreshTimer != null) {
			refreshTimer.cancel();
		}

		if (rechargeReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(rechargeReceiver);
		}

		if (redPacketView != null) {
			redPacketView.destroy();
		}

	}

	/**
	 * Stores room id, type and platform under roomId, roomType and plat; any restore must read
	 * these same keys.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("roomId", roomId);
		outState.putInt("roomType", roomType);
		outState.putInt("plat", platform);
	}

	/**
	 * Red-packet dialogs are cleared each time the screen stops, while the view itself is
	 * destroyed only in onDestroy.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		if (redPacketView != null) {
			redPacketView.clearDialogs();
		}
	}

    public LiveGiftAnimationFragment getGiftAnimationFragment() {
        return giftAnimationFragment;
    }

    public int getRoomType() {
        return roomId;
    }

    public abstract String getRoomIdString();

    public abstract void refreshRoom();

    public abstract boolean isChatEnabled();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** Opens the gift panel. */
    public void releasePlayer() {
        // giftFragment is not null-checked, so a subclass must have set it before this runs.
        getSupportFragmentManager().beginTransaction().show(giftFragment).commit();
        giftFragment.showGiftPanel();
    }

}
