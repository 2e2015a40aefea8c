/*
 * Runs a live room screen. onCreate reads the room, builds the views and fragments, then starts
 * the room info, user status, refresh timer and skin requests. Chat server replies come into
 * parseRoomJson, which updates the audience count and follow state, opens user cards, starts combo
 * gift animations and then hands the reply to RoomHelper.route for the chat list. A dashboard
 * reply runs onDashboard, which fills the anchor name, sofa list and recommend panel and ends in
 * onRoomLoaded, whose requests need the room already read. Many fields are package-visible so that
 * the callback and handler classes beside it can write them.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.UnFollowAction;
import com.netease.vshow.android.dialog.LiveUserinfoDialogFragment;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.JoinGroupEntity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.RoomSkin;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.fragment.AudienceFragment;
import com.netease.vshow.android.fragment.LiveBoardFragment;
import com.netease.vshow.android.fragment.LiveComboAnimationFragment;
import com.netease.vshow.android.fragment.LiveContributeFragment;
import com.netease.vshow.android.fragment.LiveGiftAnimationFragment;
import com.netease.vshow.android.fragment.LiveGiftFragment;
import com.netease.vshow.android.fragment.LivePlayerVideoFragment;
import com.netease.vshow.android.fragment.LivePunchFragment;
import com.netease.vshow.android.fragment.LiveSpeakFragment;
import com.netease.vshow.android.fragment.PublicChatFragment;
import com.netease.vshow.android.fragment.RecommendAnchorFragment;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.DialogUtil;
import com.netease.vshow.android.utils.EntityParser;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.LiveRedPacketView;
import com.netease.vshow.android.view.LoginPopupWindow;
import com.netease.vshow.android.view.PrivateSpeakPopup;
import com.netease.vshow.android.view.ReportPopup;
import com.netease.vshow.android.view.SharePopup;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONObject;
import android.support.v4.view.ViewPager;

import java.util.Timer;

/**
 * 直播间: the video on top, below it a pager of public chat, contribution ranks, audience and punch
 * card, with the board, the speak bar and the gift panel. The room info request picks the video;
 * the chat server's dashboard reply brings the room, the anchor and the user.
 */
public class LiveActivity extends RoomActivity implements View.OnClickListener {

	/** Pages of bottomViewPager by the tab numbers that selectTab and onRoomTypeChanged take. */
	private static final int[] TABS = { 0, 12, 2, 3 };

	/**
	 * Shared by the speak bar, the chat list, the audience list, the private speak popup and user
	 * cards, and it carries the delayed guest login check.
	 */
	final Handler handler = new LiveActivityHandler(this);
	/** The treasure countdown runs on the room handler too. */
	final Handler treasureHandler = handler;
	/**
	 * Drives the video controls through RoomHelper.toggleControls and is released with the room
	 * handler in onDestroy.
	 */
	private final Handler controlsHandler = new LiveLoginHandler(this);
	/**
	 * Set to this in onCreate.
	 */
	LiveActivity activityContext;

	int videoHeight;
	RelativeLayout contentLayout;
	RelativeLayout keyboardClickLayout;
	View middleNav;
	View boardLayout;
	ViewPager bottomViewPager;
	View anchorView;
	ImageView backImage;
	ImageView shareImage;
	ImageView reportImage;
	View bottomBar;
	View roomIdLayout;
	View audienceLayout;
	private TextView audienceCountText;
	private TextView anchorNameText;
	private ImageView followImage;
	private FrameLayout recommendLayout;
	private TextView[] navTabs;

	/** Activity banner on the middle nav (LiveBannerImageCallback). */
	ImageView adTopImage;
	ImageView adLeftImage;
	ImageView adRightImage;
	private View adNavLayout;
	boolean skinLoaded;
	/** Room skin on the middle nav (LiveSkinCallback). */
	RoomSkin roomSkin = new RoomSkin();
	private View skinLayout;
	private ImageView skinLeftImage;
	private ImageView skinMiddleImage;
	private ImageView skinRightImage;
	boolean guardLoaded;

	/** Left activity banner (LeftBannerResponseHandler) and its caption timer. */
	RelativeLayout adLeftLayout;
	TextView adLeftText;
	JSONObject adJson;
	Timer refreshTimer2;

	/** Treasure box: seconds left, boxes left, icon and opened images. */
	View treasureLayout;
	ImageView treasureIcon;
	TextView treasureTime;
	/**
	 * A tap on the box opens it only while this is zero or below and treasureBackBitmap has loaded
	 * (see onClick).
	 */
	int treasureState;
	int treasureCount;
	String treasureImageUrl;
	String treasureBackImageUrl;
	Bitmap treasureBitmap;
	/**
	 * Reset to null at the start of loadBadgeImages, so taps on the box do nothing until the
	 * opened image arrives again.
	 */
	Bitmap treasureBackBitmap;

	LiveSpeakFragment speakFragment;
	LiveBoardFragment boardFragment;
	/** Page 1 (tab 12): the contribution ranks, refreshed whenever the page shows. */
	LiveContributeFragment audienceListFragment;
	/** Page 3 (tab 3): the punch card. */
	LivePunchFragment followFragment;
	/**
	 * The same object as comboAnimationFragment, assigned in initFragments.
	 */
	LiveComboAnimationFragment comboAnimationFragment3;
	/**
	 * The same object as playerFragment, assigned in initFragments.
	 */
	LivePlayerVideoFragment liveRequester;
	private PublicChatFragment chatFragment;
	private AudienceFragment audienceFragment;
	private RecommendAnchorFragment recommendFragment;
	LoginPopupWindow tipDialog;
	PrivateSpeakPopup floatingView;

	/** From the room info: the anchor's user number, nick and avatar, and the video url. */
	long startTime;
	/**
	 * getAnchorNick returns this while no anchor is known.
	 */
	String lastSkinId;
	String lastSkinUrl;
	/**
	 * Returned by getRoomIdString; when it is non-empty and the room is live, onDashboard starts
	 * the anchor service on the player.
	 */
	String redirectUrl;

	private JoinGroupEntity joinGroup;
	private int audienceCount;
	boolean isPublicChatTab = true;
	/** True while the video controls show; LiveLoginHandler clears it when it hides them. */
	boolean loginRequired;
	/**
	 * RoomHelper.pressBack gets the previous press time and returns the value to keep for the next
	 * press.
	 */
	private long lastBackPressTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		// The room must be read before the views: initViews writes roomId into the room id label.
		RoomHelper.readRoom(this, savedInstanceState, 0);
		setContentView(R.layout.live);
		fragmentManager = getSupportFragmentManager();
		initViews();
		initFragments();
		// These come after initFragments, because the login popup takes speakFragment, which is
		// created there.
		floatingView = PrivateSpeakPopup.getInstance(this, handler);
		tipDialog = new LoginPopupWindow(this, speakFragment);
		showNetworkToast();

		requestAccessToken();
		loadUserStatus();
		startRefreshTimer();
		loadRoomSkin();
	}

	private void initViews() {
		// The video area keeps a 4:3 shape from the screen width, e.g. 1080 wide gives 1080 * 3 /
		// 4 = 810 high.
		videoHeight = screenWidth * 3 / 4;
		RelativeLayout videoPart = (RelativeLayout) findViewById(R.id.live_video_part_relativeLayout);
		// -1 is MATCH_PARENT, so the video spans the full width at the computed height.
		videoPart.setLayoutParams(new RelativeLayout.LayoutParams(-1, videoHeight));
		videoPart.setOnClickListener(this);
		// The share and report popups open from popupAnchor, which is the video area.
		popupAnchor = videoPart;
		anchorView = videoPart;
		backImage = (ImageView) findViewById(R.id.live_back_image);
		shareImage = (ImageView) findViewById(R.id.live_share_image);
		reportImage = (ImageView) findViewById(R.id.live_report_image);
		backImage.setOnClickListener(this);
		shareImage.setOnClickListener(this);
		reportImage.setOnClickListener(this);
		roomIdLayout = findViewById(R.id.live_room_id_layout);
		TextView roomIdText = (TextView) findViewById(R.id.live_room_id);
		roomIdText.setText(String.valueOf(roomId));
		audienceLayout = findViewById(R.id.live_audience_layout);
		audienceCountText = (TextView) findViewById(R.id.live_audience_count);
		bottomBar = findViewById(R.id.live_bottom_bar);
		anchorNameText = (TextView) findViewById(R.id.live_anchor_name);
		followImage = (ImageView) findViewById(R.id.live_follow_image);
		followImage.setOnClickListener(this);
		recommendLayout = (FrameLayout) findViewById(R.id.live_recommend_layout);
		redPacketView = (LiveRedPacketView) findViewById(R.id.live_red_packet_view);

		treasureLayout = findViewById(R.id.live_treasure_layout);
		treasureIcon = (ImageView) findViewById(R.id.live_treasure_icon);
		treasureTime = (TextView) findViewById(R.id.live_treasure_time);
		treasureLayout.setOnClickListener(this);
		// The treasure box and the left banner stay hidden until their responses arrive.
		treasureLayout.setVisibility(View.GONE);
		adLeftLayout = (RelativeLayout) findViewById(R.id.live_ad_left_relativeLayout);
		adLeftText = (TextView) findViewById(R.id.live_ad_left_text);
		adLeftLayout.setOnClickListener(this);
		adLeftLayout.setVisibility(View.GONE);

		contentLayout = (RelativeLayout) findViewById(R.id.live_content_layout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, videoHeight, 0, 0);
		contentLayout.setLayoutParams(params);
		keyboardClickLayout = (RelativeLayout) findViewById(R.id.keyboard_show_click_layout);
		keyboardClickLayout.setOnClickListener(new ShowPanelClickListener(this));
		middleNav = findViewById(R.id.live_middle_nav);
		// The entries are in the same order as TABS, so navTabs[i] belongs to tab number TABS[i]:
		// chat 0, contribution 12, audience 2, punch 3.
		navTabs = new TextView[] { (TextView) findViewById(R.id.live_middle_nav_public_chat),
				(TextView) findViewById(R.id.live_middle_nav_contribute),
				(TextView) findViewById(R.id.live_middle_nav_audience),
				(TextView) findViewById(R.id.live_middle_nav_punch) };
		for (TextView tab : navTabs)
			tab.setOnClickListener(this);
		adNavLayout = findViewById(R.id.live_ad_nav_layout);
		adTopImage = (ImageView) findViewById(R.id.live_ad_top_image);
		adLeftImage = (ImageView) findViewById(R.id.live_ad_left_image);
		adRightImage = (ImageView) findViewById(R.id.live_ad_right_image);
		skinLayout = findViewById(R.id.live_skin_layout);
		skinLeftImage = (ImageView) findViewById(R.id.live_skin_left_image);
		skinMiddleImage = (ImageView) findViewById(R.id.live_skin_middle_image);
		skinRightImage = (ImageView) findViewById(R.id.live_skin_right_image);
		// The nav banner and the skin stay hidden until setAdNavVisible or setRoomSkinVisible
		// shows them.
		adNavLayout.setVisibility(View.GONE);
		skinLayout.setVisibility(View.GONE);
		bottomViewPager = (ViewPager) findViewById(R.id.live_viewpager);
		boardLayout = (FrameLayout) findViewById(R.id.live_board_layout);
	}

	private void initFragments() {
		FrameLayout videoLayout = (FrameLayout) findViewById(R.id.live_video_layout);
		FrameLayout giftAnimationLayout = (FrameLayout) findViewById(R.id.live_gift_animation_layout);
		FrameLayout comboLayout = (FrameLayout) findViewById(R.id.live_combo_animation_layout);
		FrameLayout speakLayout = (FrameLayout) findViewById(R.id.live_speak_layout);
		FrameLayout giftLayout = (FrameLayout) findViewById(R.id.live_gift_layout);
		// ItemRenewalCallback puts the expiring props reminder into this one.
		FrameLayout renewalLayout = (FrameLayout) findViewById(R.id.mian_item_renewal_remind_fragment);
		// The player and combo fragments are also kept under a second field name (liveRequester,
		// comboAnimationFragment3) for code that reads those.
		playerFragment = new LivePlayerVideoFragment();
		liveRequester = playerFragment;
		giftAnimationFragment = new LiveGiftAnimationFragment();
		comboAnimationFragment = new LiveComboAnimationFragment();
		comboAnimationFragment3 = comboAnimationFragment;
		boardFragment = new LiveBoardFragment();
		speakFragment = new LiveSpeakFragment();
		speakFragment.setHandler(handler);
		giftFragment = new LiveGiftFragment();
		recommendFragment = new RecommendAnchorFragment();
		FragmentManager fm = getSupportFragmentManager();
		// All top-level fragments go in with one transaction; the gift panel and the recommend
		// list are added hidden, and setRecommendVisible shows the recommend list later when the
		// room is not live.
		fm.beginTransaction().add(videoLayout.getId(), playerFragment, "livePlayerVideoFragment")
				.add(giftAnimationLayout.getId(), giftAnimationFragment, "liveGiftAnimationFragment")
				.add(comboLayout.getId(), comboAnimationFragment, "liveComboAnimationFragment")
				.add(boardLayout.getId(), boardFragment, "liveBoardFragment")
				.add(speakLayout.getId(), speakFragment, "liveSpeakFragment")
				.add(giftLayout.getId(), giftFragment, "liveGiftFragment").hide(giftFragment)
				.add(recommendLayout.getId(), recommendFragment, "recommendAnchorFragment")
				.hide(recommendFragment).commit();

		chatFragment = new PublicChatFragment();
		chatFragment.setUiHandler(handler);
		audienceListFragment = new LiveContributeFragment();
		audienceFragment = new AudienceFragment();
		audienceFragment.setHandler(handler);
		followFragment = new LivePunchFragment();
		// The order of the fragments gives the pager positions and must match TABS: chat 0,
		// contribution 1, audience 2, punch 3.
		RoomHelper.setPages(bottomViewPager, fm, new LivePageChangeListener(this), chatFragment,
				audienceListFragment, audienceFragment, followFragment);
		// The chat entry starts highlighted, matching the pager's first page.
		selectTab(0);
	}

	/** 房间信息: the video url, or another room for family and mobile rooms. */
	@Override
	protected void requestAccessToken() {
		RequestParams params = new RequestParams();
		// Only the room number is sent; LiveRoomInfoResponseHandler handles the answer.
		params.put("roomId", roomId);
		HttpHelper.getObject("http://www.liveshow.example/spe-data/api/room/getAnchorAndRoomInfo.htm",
				params, new LiveRoomInfoResponseHandler(this));
	}

	@Override
	protected void parseRoomJson(JSONObject json) throws org.json.JSONException {
		// Reply splits the message into respType, type and body; each branch below tests one pair
		// of them.
		RoomHelper.Reply reply = new RoomHelper.Reply(json);
		JSONObject body = reply.body;
		if (reply.is("dashboard", "reply")) {
			// A failing dashboard is logged and reported, but the combo, route and kick steps
			// below still run for it.
			try {
				onDashboard(body);
			} catch (org.json.JSONException e) {
				// A dashboard without room, presenter or user still reaches the chat list.
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		} else if (reply.is("enter", "boardcast")) {
			// The count is kept locally: each enter broadcast adds one, e.g. 120 becomes 121,
			// until the next dashboard sets roomNum.
			setAudienceCount(audienceCount + 1);
		} else if ((reply.is("follow", "reply") || reply.is("unFollow", "reply")) && anchor != null) {
			// A follow reply sets followed and adds one to the count, an unFollow reply clears it
			// and subtracts one, e.g. 50 becomes 51 or 49; replies that come before the anchor is
			// known are ignored.
			boolean followed = reply.respType.equals("follow");
			anchor.setFollowed(followed);
			anchor.setFollowedCount(anchor.getFollowedCount() + (followed ? 1 : -1));
			updateFollowImage();
		} else if (reply.is("userInfo", "reply") && body.has("user")) {
			// Only a userInfo reply that has a user opens a card.
			showUserCard(json, body.getJSONObject("user").getString("userId"));
		}
		// A combo gift found in giftList has its image loaded first; the listener then gets the
		// sender, the gift, the number and the combo count from the body.
		Gift gift = RoomHelper.comboGift(giftList, reply);
		if (gift != null) {
			User from = EntityParser.parseUser(body.getJSONObject("fromUser"));
			ImageLoader.getInstance().loadImage(gift.getImageUrl(),
					new LiveComboGiftImageListener(this, from, gift, body.getInt("num"), body.getInt("combo")));
		}
		// Every reply that reaches this point is routed to the chat list and the private speak
		// popup, whichever branch handled it above.
		RoomHelper.route(this, json, chatFragment, floatingView);
		// The kick check runs last, after the reply has been shown in the chat.
		if (RoomHelper.isKicked(reply.respType, body))
			RoomHelper.showKicked(this);
	}

	private void onDashboard(JSONObject body) throws org.json.JSONException {
		// readDashboard runs first; the lines after it read room, anchor, currentUser and isLive.
		RoomHelper.readDashboard(this, body);
		sofaList = EntityParser.parseSofaList(body);
		// hasLoaded is set before the optional roomNum is read, so a dashboard without roomNum
		// still counts as loaded.
		hasLoaded = true;
		// Without roomNum the count from enter broadcasts is kept.
		if (body.has("roomNum"))
			setAudienceCount(body.getInt("roomNum"));
		anchorNameText.setText(StringUtils.unescapeHtml(room.getName()));
		updateFollowImage();
		boardFragment.updateSofaList(sofaList);
		audienceListFragment.setLiveState(isLive);
		giftFragment.setNumberSendValue(currentUser.getcCurrency());
		// The recommend list shows only when the anchor is not live, and then the player shows its
		// rest animation instead of a stream.
		setRecommendVisible(!isLive);
		if (!isLive) {
			playerFragment.showRestAnimation();
		} else if (!TextUtils.isEmpty(redirectUrl)) {
			// The player may have got ready before the anchor was known.
			playerFragment.startLiveAnchorService(anchor.getNick(), anchor.getAvatar(), 0);
		}
		// Comes last, so the requests in onRoomLoaded can use the anchor and the live state read
		// above.
		onRoomLoaded();
	}

	@Override
	public void onRoomLoaded() {
		// The room's gifts, audience and guards come from the chat server once the room is known.
		giftFragment.requestGiftListAll();
		audienceFragment.reloadAll();
		boardFragment.sendGuardInfoRequest();
		boardFragment.sendGuardListRequest();
		// The left banner's text request names the anchor, so it waits for the room.
		loadAdConfig();
		loadTimerGame();
		requestJoinGroup();
		// A logged-in user asks for today's punch card with the login token, timestamp and random;
		// free flowers are enabled only when the room is live.
		if (LoginInfo.isLogin()) {
			RequestParams params = new RequestParams();
			params.put("roomId", roomId);
			params.put("userId", LoginInfo.getUserId());
			params.put("token", LoginInfo.getNewToken());
			params.put("timestamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());
			HttpHelper.getObject(
					"http://www.live.example/spe-data/api/punchedCard/getUserRoomTodayPunchedCardInfo.htm",
					params, new PunchCardResponseHandler(this));
			if (isLive)
				chatFragment.enableFreeFlowers();
		} else {
			// A guest gets the guest tips, and 30 * 1000 = 30000 ms later GuestLoginCheckRunnable
			// runs on the room handler.
			RoomHelper.requestGuestTips(this, new LiveMessageHandler(this));
			handler.postDelayed(new GuestLoginCheckRunnable(this), 30 * 1000);
		}
	}

	private void requestJoinGroup() {
		// With no anchor or no anchor user id nothing is sent; this happens when the dashboard had
		// no anchor.
		if (anchor == null || anchor.getUserId() == null)
			return;
		RequestParams params = new RequestParams();
		params.put("anchorId", anchor.getUserId());
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		HttpHelper.getObject("https://m.chathost.example/chat/message/anchor.htm", params,
				new JoinGroupResponseHandler(this));
	}

	void setJoinGroup(JoinGroupEntity joinGroup) {
		this.joinGroup = joinGroup;
	}

	/** The card of a user: "self" for this user, "admin" for a room manager (type 4), else "normal". */
	private void showUserCard(JSONObject json, String userId) {
		Bundle args = new Bundle();
		// The self check comes first, so a room manager opening their own card gets "self";
		// "admin" needs a current user of type 4.
		args.putString("flag", userId.equals(LoginInfo.getUserId()) ? "self"
				: currentUser != null && currentUser.getType() == 4 ? "admin" : "normal");
		args.putString("json", json.toString());
		LiveUserinfoDialogFragment card = new LiveUserinfoDialogFragment();
		card.setArguments(args);
		card.setHandler(handler);
		card.show(getSupportFragmentManager(), "liveUserinfoDialogFragment");
	}

	/**
	 * Keeps the field and the label in step; enter broadcasts add to the field.
	 */
	private void setAudienceCount(int count) {
		audienceCount = count;
		audienceCountText.setText(String.valueOf(count));
	}

	private void updateFollowImage() {
		// With no anchor yet the image is left as it is.
		if (anchor != null)
			followImage.setImageResource(anchor.isFollowed() ? R.drawable.live_followed : R.drawable.live_follow);
	}

	private void setRecommendVisible(boolean visible) {
		// Showing the list also reloads its anchors before the fragment is shown; hiding just
		// hides the fragment.
		recommendLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {
			recommendFragment.loadAnchors();
			getSupportFragmentManager().beginTransaction().show(recommendFragment).commit();
		} else {
			getSupportFragmentManager().beginTransaction().hide(recommendFragment).commit();
		}
	}

	/** Follows the anchor, or unfollows a followed one. */
	void toggleFollow() {
		// The checks run in order: no anchor does nothing, a guest gets the login dialog,
		// following oneself gets a toast, otherwise the anchor is followed or unfollowed.
		if (anchor == null)
			return;
		if (!LoginInfo.isLogin()) {
			showLoginDialog();
		} else if (currentUser != null && anchor.getUserId().equals(currentUser.getUserId())) {
			Toast.makeText(this, getString(R.string.toast_not_follow_self), Toast.LENGTH_LONG).show();
		} else if (!anchor.isFollowed()) {
			followAnchor();
		} else {
			UnFollowAction action = new UnFollowAction();
			// The anchor's user id must be numeric for Long.parseLong. The follow state changes
			// only when the server's unFollow reply reaches parseRoomJson.
			action.setFollowId(Long.parseLong(anchor.getUserId()));
			sendChatMessage(action.toString());
		}
	}

	public String getAnchorNick() {
		// Before the dashboard there is no anchor, so lastSkinId is returned instead.
		return anchor != null ? anchor.getNick() : lastSkinId;
	}

	/** A punch card row in the chat: the punch page, once the anchor is followed. */
	public void onPunchClick() {
		// A guest gets the login dialog; a known anchor that is not followed gets a confirm dialog
		// first; otherwise, also with no anchor, the punch page opens.
		if (!LoginInfo.isLogin()) {
			showLoginDialog();
		} else if (anchor != null && !anchor.isFollowed()) {
			DialogUtil.showConfirmDialog(this, getString(R.string.live_punch_follow_tip),
					getString(R.string.live_punch_follow_confirm), getString(R.string.cancel),
					new LiveSwitchCallback(this));
		} else {
			// selectTab highlights the entry and onRoomTypeChanged switches the page and speak
			// bar; both take the same tab number.
			selectTab(3);
			onRoomTypeChanged(3);
		}
	}

	/** Reminds a user who has not punched the card today, as a system row in the chat. */
	void sendPunchCardNotice() {
		try {
			// The notice is built in the same shape as a server reply (respType, respCode 200,
			// header and body), so the chat list shows it like any other message.
			JSONObject header = new JSONObject();
			header.put("type", "boardcast");
			JSONObject body = new JSONObject();
			body.put("msg3", getString(R.string.live_punch_notice_first));
			body.put("msg4", getString(R.string.live_punch_notice_second));
			JSONObject json = new JSONObject();
			json.put("respType", "punchCardNoticeSystemMsg");
			json.put("respCode", 200);
			json.put("respHeader", header);
			json.put("respBody", body);
			// item_type 3 is passed to the chat list along with the reply fields.
			json.put("item_type", 3);
			chatFragment.addMessage(json.toString());
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
	}

	/** Highlights the middle nav entry of a tab: 0 chat, 12 contribution, 2 audience, 3 punch. */
	void selectTab(int tab) {
		RoomHelper.selectTab(TABS, navTabs, tab);
	}

	void setAdNavVisible(boolean visible) {
		adNavLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	void setRoomSkinVisible(boolean visible) {
		skinLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		// The three skin images load only when the skin is shown; hiding does not clear them.
		if (visible) {
			ImageLoader.getInstance().displayImage(roomSkin.getLeftPartUrl(), skinLeftImage);
			ImageLoader.getInstance().displayImage(roomSkin.getMiddlePartUrl(), skinMiddleImage);
			ImageLoader.getInstance().displayImage(roomSkin.getRightPartUrl(), skinRightImage);
		}
	}

	/** The room's own skin and the activity banner of the middle nav. */
	private void loadRoomSkin() {
		// The same roomId parameters serve both the skin and the nav picture requests.
		RequestParams params = new RequestParams();
		params.put("roomId", roomId);
		HttpHelper.getObject("http://www.liveshow.example/spe-data/api/skin/getRoomSkin.htm", params,
				new LiveSkinCallback(this));
		HttpHelper.getObject("http://www.liveshow.example/spe-data/api/skin/getNavPics.htm", params,
				new LiveBannerImageCallback(this));
	}

	/** The left activity banner; LeftBannerResponseHandler shows it and its caption. */
	private void loadAdConfig() {
		RequestParams params = new RequestParams();
		// The banner request sends position 1 and the room number.
		params.put("position", 1);
		params.put("roomId", roomId);
		HttpHelper.getObject(
				"https://www.show-site.example/spe-data/api/activityAppLiveConf/getActivityAppLive.htm",
				params, new LeftBannerResponseHandler(this));
	}

	/** The treasure box of this room (TreasureTemplateCallback), also after each result. */
	void loadTimerGame() {
		RoomHelper.requestTreasure(this, treasureLayout, new TreasureTemplateCallback(this));
	}

	/** The closed and the opened treasure images; the countdown starts with the first. */
	void loadBadgeImages() {
		// Clearing the opened image first blocks opening the box (see onClick) until the new one
		// has loaded.
		treasureBackBitmap = null;
		ImageLoader.getInstance().loadImage(treasureBackImageUrl, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				treasureBackBitmap = loadedImage;
			}
		});
		// LiveBackgroundImageListener receives the closed box image.
		ImageLoader.getInstance().loadImage(treasureImageUrl, new LiveBackgroundImageListener(this));
	}

	void showTreasureResult() {
		RoomHelper.showTreasureFail(this, treasureLayout, handler);
	}

	/** The expiring props reminder (ItemRenewalCallback). */
	void loadExpItems() {
		RequestParams params = new RequestParams();
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("userId", LoginInfo.getUserId());
		// Expiring props, cars and vip items are asked for in one request.
		params.put("category", "prop,car,vip");
		params.put("roomId", roomId);
		HttpHelper.getObject("https://www.liveshow.example/spe-data/api/item/getUserTobeExpItems.htm",
				params, new ItemRenewalCallback(this));
	}

	/** The public chat list, which follows the keyboard. */
	PublicChatFragment fetchTopSkin() {
		// Returns the public chat list fragment.
		return chatFragment;
	}

	LiveSpeakFragment getSpeakFragment() {
		return speakFragment;
	}

	@Override
	public void onClick(View v) {
		// The ids are the click targets set up in initViews; each nav entry passes its TABS number
		// to onRoomTypeChanged.
		switch (v.getId()) {
		case R.id.live_video_part_relativeLayout:
			speakFragment.hideKeyboardAndHidePanel();
			refreshRoom();
			break;
		case R.id.live_back_image:
			DATracker.getInstance().trackEvent("live_back1", "直播间", "返回");
			finish();
			break;
		case R.id.live_share_image:
			new SharePopup(this).toggle(popupAnchor);
			break;
		case R.id.live_report_image:
			new ReportPopup(this).toggle(popupAnchor);
			break;
		case R.id.live_follow_image:
			DATracker.getInstance().trackEvent("live_focus1", "直播间", "关注");
			toggleFollow();
			break;
		case R.id.live_treasure_layout:
			// Taps do nothing while the countdown runs or before the opened image has loaded.
			if (treasureState <= 0 && treasureBackBitmap != null) {
				RoomHelper.openTreasure(this, treasureLayout, new LiveResultCallback(this));
			}
			break;
		case R.id.live_ad_left_relativeLayout:
			openAdLeft();
			break;
		case R.id.live_middle_nav_public_chat:
			// The nav entries switch the page through onRoomTypeChanged without a separate
			// selectTab call.
			onRoomTypeChanged(0);
			break;
		case R.id.live_middle_nav_contribute:
			onRoomTypeChanged(12);
			break;
		case R.id.live_middle_nav_audience:
			onRoomTypeChanged(2);
			break;
		case R.id.live_middle_nav_punch:
			onRoomTypeChanged(3);
			break;
		default:
			break;
		}
	}

	/** The left banner's page, with the user, anchor and room appended to its link. */
	private void openAdLeft() {
		try {
			// A missing adJson or a missing result or picLink lands in the catch below and the tap
			// does nothing.
			JSONObject result = adJson.getJSONObject("result");
			String link = result.getString("picLink");
			// The query is joined with "&" when the link already has "?", else started with "?",
			// e.g. a.htm becomes a.htm?userId=…&anchorUserId=…&roomId=…; an unknown anchor adds an
			// empty anchorUserId.
			link += (link.contains("?") ? "&" : "?") + "userId=" + LoginInfo.getUserId()
					+ "&anchorUserId=" + (anchor != null ? anchor.getUserId() : "") + "&roomId=" + roomId;
			onChatMessage(link);
		} catch (Exception e) {
			// Any exception is printed and swallowed, so a broken banner config never leaves the
			// room.
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		RoomHelper.onNewIntent(this, intent);
	}

	@Override
	public void onBackPressed() {
		// RoomHelper.pressBack decides from the previous press time whether this press leaves, and
		// returns the time to keep.
		lastBackPressTime = RoomHelper.pressBack(this, lastBackPressTime);
	}

	@Override
	public void finish() {
		// The room is left after the activity has started finishing.
		super.finish();
		RoomHelper.leaveRoom(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both handlers are handed to RoomHelper.releaseRoom on destroy.
		RoomHelper.releaseRoom(this, handler, controlsHandler);
		// refreshTimer2 stays null unless the left banner started its caption timer.
		if (refreshTimer2 != null)
			refreshTimer2.cancel();
	}

	@Override
	public boolean isPlayerReady() {
		// Returns loginRequired: false until the first tap on the video, then true until
		// LiveLoginHandler clears it.
		return loginRequired;
	}

	/** Shows the page of a tab (see selectTab) and sets the speak bar for it. */
	@Override
	public void onRoomTypeChanged(int roomType) {
		// RoomHelper maps the tab number through TABS to the pager page and the nav entry, and
		// updates the speak bar.
		RoomHelper.showTab(TABS, navTabs, bottomViewPager, speakFragment, roomType);
	}

	/** The video url; empty until the room info has come. */
	@Override
	public String getRoomIdString() {
		// Returns redirectUrl, the video url, not the room number.
		return redirectUrl;
	}

	/** Shows the video controls, or hides them; shown ones hide by themselves after 5 s. */
	@Override
	public void refreshRoom() {
		// toggleControls receives the flag as it stood before this tap; it is set to true after
		// every tap.
		RoomHelper.toggleControls(controlsHandler, loginRequired, backImage, shareImage, reportImage,
				bottomBar, roomIdLayout, audienceLayout);
		loginRequired = true;
	}

	@Override
	public boolean isChatEnabled() {
		// Always false in this room.
		return false;
	}
}
