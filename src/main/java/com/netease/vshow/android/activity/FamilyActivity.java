/*
 * Runs a family room. onCreate reads the room, sizes the views from the screen width, and adds the
 * player, gift, combo, speak and gift-panel fragments along with a three-page pager. Every chat
 * server message passes through parseRoomJson, which handles the dashboard, enter and follow
 * replies, plays combo gifts and then hands the message to RoomHelper.route. The dashboard fills
 * the room, presenter and user and sets the video url, and onRoomLoaded then requests ranks,
 * audience, gifts and the treasure box. The three handlers are all released in onDestroy.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.fragment.AudienceFragment;
import com.netease.vshow.android.fragment.FamilyRankFragment;
import com.netease.vshow.android.fragment.LiveComboAnimationFragment;
import com.netease.vshow.android.fragment.LiveGiftAnimationFragment;
import com.netease.vshow.android.fragment.LiveGiftFragment;
import com.netease.vshow.android.fragment.LivePlayerVideoFragment;
import com.netease.vshow.android.fragment.LiveSpeakFragment;
import com.netease.vshow.android.fragment.PublicChatFragment;
import com.netease.vshow.android.utils.EntityParser;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.LoginPopupWindow;
import com.netease.vshow.android.view.PrivateSpeakPopup;
import com.netease.vshow.android.view.ReportPopup;
import com.netease.vshow.android.view.SharePopup;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 家族房: the presenter's video on top, below it a pager of public chat, family ranks and
 * audience, with the speak bar and the gift panel. Room, presenter, user and the video come with
 * the chat server's dashboard reply.
 */
public class FamilyActivity extends RoomActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/** Pages of bottomViewPager by tab number: 0 chat, 11 family ranks, 2 audience. */
	private static final int[] TABS = { 0, 11, 2 };

	/**
	 * Shared with the speak, chat and audience fragments, the red packet popup and the treasure
	 * fail dialog; also runs FamilyLoadRunnable for guests.
	 */
	final Handler handler = new FamilyHandler(this);
	/**
	 * Passed to RoomHelper.toggleControls for showing and hiding the video controls.
	 */
	private final Handler controlsHandler = new FamilyResetHandler(this);
	/** Runs the loading countdown (CountdownRunnable). */
	final Handler countdownHandler = new Handler();
	FamilyActivity activity;

	int videoHeight;
	RelativeLayout contentLayout;
	RelativeLayout keyboardClickLayout;
	View middleNav;
	ViewPager bottomViewPager;
	ImageView backImage;
	ImageView shareImage;
	ImageView reportImage;
	View bottomBar;
	View roomIdLayout;
	View audienceLayout;
	private View loadingLayout;
	private TextView audienceCountText;
	private TextView anchorNameText;
	private ImageView followImage;
	private TextView[] navTabs;

	/** Treasure box: seconds left, boxes left, icon and opened images. */
	View treasureLayout;
	ImageView treasureIcon;
	TextView treasureTimeText;
	/**
	 * A tap on the box opens it only while this is 0 or below.
	 */
	int treasureState;
	int spareCounter;
	String topSkinUrl;
	String bottomSkinUrl;
	Bitmap treasureBitmap;
	Bitmap treasureBitmapOpened;

	LiveSpeakFragment speakFragment;
	/**
	 * Same instance as the inherited comboAnimationFragment.
	 */
	LiveComboAnimationFragment comboAnimationFragment2;
	private PublicChatFragment chatFragment;
	private FamilyRankFragment rankFragment;
	private AudienceFragment audienceFragment;
	LoginPopupWindow loginPromptDialog;
	PrivateSpeakPopup redPacketWindow;

	private String videoUrl;
	private int audienceCount;
	/** True while the video controls show; FamilyResetHandler clears it when it hides them. */
	boolean controlsHidden;
	private long lastBackPressTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// Must come before initViews, which writes roomId into the room id label.
		RoomHelper.readRoom(this, savedInstanceState, 1);
		setContentView(R.layout.family);
		fragmentManager = getSupportFragmentManager();
		initViews();
		initFragments();
		// The red packet popup posts to the same handler as the fragments.
		redPacketWindow = PrivateSpeakPopup.getInstance(this, handler);
		// Needs speakFragment, so it runs after initFragments has created it.
		loginPromptDialog = new LoginPopupWindow(this, speakFragment);
		showNetworkToast();

		// The loading cover stays for the first seconds of the room.
		countdownHandler.postDelayed(new CountdownRunnable(this, new AtomicInteger(3)), 1000);
		loadUserStatus();
		startRefreshTimer();
	}

	private void initViews() {
		// A 4:3 video area: a screen width of 1080 gives 810.
		videoHeight = screenWidth * 3 / 4;
		RelativeLayout videoPart = (RelativeLayout) findViewById(R.id.live_video_part_relativeLayout);
		// -1 is MATCH_PARENT, so the video spans the full width.
		videoPart.setLayoutParams(new RelativeLayout.LayoutParams(-1, videoHeight));
		videoPart.setOnClickListener(this);
		// The share and report popups open against the video area.
		popupAnchor = videoPart;
		loadingLayout = findViewById(R.id.family_loading_layout);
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

		treasureLayout = findViewById(R.id.live_treasure_layout);
		treasureIcon = (ImageView) findViewById(R.id.live_treasure_icon);
		treasureTimeText = (TextView) findViewById(R.id.live_treasure_time);
		treasureLayout.setOnClickListener(this);
		// Hidden until RoomHelper.requestTreasure, which receives this layout, deals with it.
		treasureLayout.setVisibility(View.GONE);

		contentLayout = (RelativeLayout) findViewById(R.id.live_content_layout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The top margin equals the video height, so the content starts right under the video.
		params.setMargins(0, videoHeight, 0, 0);
		contentLayout.setLayoutParams(params);
		keyboardClickLayout = (RelativeLayout) findViewById(R.id.keyboard_show_click_layout);
		keyboardClickLayout.setOnClickListener(new FamilyClickListener(this));
		middleNav = findViewById(R.id.live_middle_nav);
		// Order matches TABS and the pager pages: chat, ranks, audience.
		navTabs = new TextView[] { (TextView) findViewById(R.id.live_middle_nav_public_chat),
				(TextView) findViewById(R.id.family_middle_nav_rank),
				(TextView) findViewById(R.id.live_middle_nav_audience) };
		for (TextView tab : navTabs)
			tab.setOnClickListener(this);
		bottomViewPager = (ViewPager) findViewById(R.id.live_viewpager);
	}

	private void initFragments() {
		FrameLayout videoLayout = (FrameLayout) findViewById(R.id.live_video_layout);
		FrameLayout giftAnimationLayout = (FrameLayout) findViewById(R.id.live_gift_animation_layout);
		FrameLayout comboLayout = (FrameLayout) findViewById(R.id.live_combo_animation_layout);
		FrameLayout speakLayout = (FrameLayout) findViewById(R.id.live_speak_layout);
		FrameLayout giftLayout = (FrameLayout) findViewById(R.id.live_gift_layout);
		playerFragment = new LivePlayerVideoFragment();
		giftAnimationFragment = new LiveGiftAnimationFragment();
		comboAnimationFragment = new LiveComboAnimationFragment();
		comboAnimationFragment2 = comboAnimationFragment;
		speakFragment = new LiveSpeakFragment();
		speakFragment.setHandler(handler);
		giftFragment = new LiveGiftFragment();
		FragmentManager fm = getSupportFragmentManager();
		// All five fragments go in one transaction; the gift panel starts hidden.
		fm.beginTransaction().add(videoLayout.getId(), playerFragment, "livePlayerVideoFragment")
				.add(giftAnimationLayout.getId(), giftAnimationFragment, "liveGiftAnimationFragment")
				.add(comboLayout.getId(), comboAnimationFragment, "liveComboAnimationFragment")
				.add(speakLayout.getId(), speakFragment, "liveSpeakFragment")
				.add(giftLayout.getId(), giftFragment, "liveGiftFragment").hide(giftFragment).commit();

		chatFragment = new PublicChatFragment();
		chatFragment.setUiHandler(handler);
		rankFragment = new FamilyRankFragment();
		audienceFragment = new AudienceFragment();
		audienceFragment.setHandler(handler);
		// Pages are in TABS order, so pager positions 0, 1, 2 are tab numbers 0, 11, 2.
		RoomHelper.setPages(bottomViewPager, fm, this, chatFragment, rankFragment, audienceFragment);
		selectTab(0);
	}

	/** The video comes with the dashboard, so entering again (loadUserStatus) brings it. */
	@Override
	protected void requestAccessToken() {
	}

	@Override
	protected void parseRoomJson(JSONObject json) throws org.json.JSONException {
		// Reply splits the message into its type, respType and body; is() tests both.
		RoomHelper.Reply reply = new RoomHelper.Reply(json);
		JSONObject body = reply.body;
		if (reply.is("dashboard", "reply")) {
			try {
				onDashboard(body);
			} catch (org.json.JSONException e) {
				// A dashboard without room, presenter or user still reaches the chat list.
				e.printStackTrace();
				// The parse error is also reported with its call stack.
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		} else if (reply.is("enter", "boardcast")) {
			// Each enter broadcast adds one: a dashboard roomNum of 40 shows 41 after one entry.
			setAudienceCount(audienceCount + 1);
		} else if (reply.is("follow", "reply") && anchor != null) {
			anchor.setFollowed(true);
			// The count is raised locally rather than fetched again.
			anchor.setFollowedCount(anchor.getFollowedCount() + 1);
			updateFollowImage();
		}
		// Non-null only for a gift message that needs the combo animation; the gift image loads
		// first, and its listener gets the sender, num and combo.
		Gift gift = RoomHelper.comboGift(giftList, reply);
		if (gift != null) {
			User from = EntityParser.parseUser(body.getJSONObject("fromUser"));
			ImageLoader.getInstance().loadImage(gift.getImageUrl(),
					new GiftImageLoadingListener(this, from, gift, body.getInt("num"), body.getInt("combo")));
		}
		// Every message, whatever its type, also goes to the shared routing, the chat list and the
		// red packet popup.
		RoomHelper.route(this, json, chatFragment, redPacketWindow);
		if (RoomHelper.isKicked(reply.respType, body))
			RoomHelper.showKicked(this);
	}

	/** Room, presenter (the owner while nobody is live) and user; the presenter's video. */
	private void onDashboard(JSONObject body) throws org.json.JSONException {
		// If this throws, hasLoaded stays false and nothing below runs.
		RoomHelper.readDashboard(this, body);
		hasLoaded = true;
		// Without roomNum the shown audience count stays as it was.
		if (body.has("roomNum"))
			setAudienceCount(body.getInt("roomNum"));
		anchorNameText.setText(StringUtils.unescapeHtml(room.getName()));
		updateFollowImage();
		giftFragment.setNumberSendValue(currentUser.getcCurrency());
		// Set only while live, from the presenter's user number; userNum 123 gives
		// ".../video/123".
		videoUrl = isLive ? "http://extapi.live-service.example/redirect/video/" + anchor.getUserNum() : null;
		playerFragment.setupSurface(room.getLiveId());
		// Runs last because the requests it starts depend on the room just read.
		onRoomLoaded();
	}

	@Override
	public void onRoomLoaded() {
		// The family ranks, audience and gifts come from the chat server once the room is known.
		rankFragment.requestRanks();
		audienceFragment.reloadAll();
		giftFragment.requestGiftListAll();
		loadTimerGameInfo();
		// A logged-in user gets free flowers only while live; a guest gets the tips request and
		// FamilyLoadRunnable 30 000 ms later.
		if (LoginInfo.isLogin()) {
			if (isLive)
				chatFragment.enableFreeFlowers();
		} else {
			RoomHelper.requestGuestTips(this, new FamilyMessageHandler(this));
			handler.postDelayed(new FamilyLoadRunnable(this), 30 * 1000);
		}
	}

	private void setAudienceCount(int count) {
		// Kept as a number so that enter broadcasts can add to the last value.
		audienceCount = count;
		audienceCountText.setText(String.valueOf(count));
	}

	private void updateFollowImage() {
		// The presenter is null until the dashboard arrives.
		if (anchor != null)
			followImage.setImageResource(anchor.isFollowed() ? R.drawable.live_followed : R.drawable.live_follow);
	}

	void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	/** The public chat list, which follows the keyboard. */
	PublicChatFragment fetchTopSkin() {
		return chatFragment;
	}

	LiveSpeakFragment getSpeakFragment() {
		return speakFragment;
	}

	/** The treasure box of this room (FamilyStatusResponseHandler), also after each result. */
	void loadTimerGameInfo() {
		// Passes the box layout and a handler for this room's treasure state.
		RoomHelper.requestTreasure(this, treasureLayout, new FamilyStatusResponseHandler(this));
	}

	/** The closed and the opened treasure images; the countdown starts with the first. */
	void loadSkinImages() {
		// Cleared first so the box can't be opened with the old image until the new one has
		// loaded.
		treasureBitmapOpened = null;
		ImageLoader.getInstance().loadImage(bottomSkinUrl, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				treasureBitmapOpened = loadedImage;
			}
		});
		// The closed image goes to TemplateImageLoadingListener.
		ImageLoader.getInstance().loadImage(topSkinUrl, new TemplateImageLoadingListener(this));
	}

	void showTreasureFailDialog() {
		RoomHelper.showTreasureFail(this, treasureLayout, handler);
	}

	/** Highlights the middle nav entry of a tab. */
	private void selectTab(int tab) {
		// Maps the tab number through TABS to its entry in navTabs.
		RoomHelper.selectTab(TABS, navTabs, tab);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Pager position to tab number: position 1 becomes 11.
		selectTab(TABS[position]);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_video_part_relativeLayout:
			// A tap on the video also closes the keyboard and the speak panel before the controls
			// toggle.
			speakFragment.hideKeyboardAndHidePanel();
			refreshRoom();
			break;
		case R.id.live_back_image:
			DATracker.getInstance().trackEvent("live_back2", "家族房", "返回");
			finish();
			break;
		case R.id.live_share_image:
			new SharePopup(this).toggle(popupAnchor);
			break;
		case R.id.live_report_image:
			new ReportPopup(this).toggle(popupAnchor);
			break;
		case R.id.live_follow_image:
			DATracker.getInstance().trackEvent("live_focus2", "家族房", "关注");
			if (LoginInfo.isLogin())
				followAnchor();
			else
				showLoginDialog();
			break;
		case R.id.live_treasure_layout:
			// Opening needs a state of 0 or below and the opened image already loaded.
			if (treasureState <= 0 && treasureBitmapOpened != null) {
				RoomHelper.openTreasure(this, treasureLayout, new FamilyResultResponseHandler(this));
			}
			break;
		case R.id.live_middle_nav_public_chat:
			// Nav taps pass the tab number, not the pager position.
			onRoomTypeChanged(0);
			break;
		case R.id.family_middle_nav_rank:
			onRoomTypeChanged(11);
			break;
		case R.id.live_middle_nav_audience:
			onRoomTypeChanged(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		RoomHelper.onNewIntent(this, intent);
	}

	@Override
	public void onBackPressed() {
		// RoomHelper decides from the previous press time, and its return value is kept for the
		// next press.
		lastBackPressTime = RoomHelper.pressBack(this, lastBackPressTime);
	}

	@Override
	public void finish() {
		super.finish();
		// Leaving the room is tied to finish(), so every way out of the activity goes through it.
		RoomHelper.leaveRoom(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All three handlers are passed, so none keeps posting after the activity is destroyed.
		RoomHelper.releaseRoom(this, handler, controlsHandler, countdownHandler);
	}

	@Override
	public boolean isPlayerReady() {
		return controlsHidden;
	}

	/** Shows the page of a tab (0 chat, 11 family ranks, 2 audience). */
	@Override
	public void onRoomTypeChanged(int roomType) {
		// Turns a tab number into its pager page and nav entry; the speak fragment is passed
		// along.
		RoomHelper.showTab(TABS, navTabs, bottomViewPager, speakFragment, roomType);
	}

	/** The presenter's video url; empty while nobody is live. */
	@Override
	public String getRoomIdString() {
		return videoUrl;
	}

	/** Shows the video controls, or hides them; shown ones hide by themselves after 5 s. */
	@Override
	public void refreshRoom() {
		RoomHelper.toggleControls(controlsHandler, controlsHidden, backImage, shareImage, reportImage,
				bottomBar, roomIdLayout, audienceLayout);
		controlsHidden = true;
	}

	/** Family rooms show the gifts and song colours of chat rooms. */
	@Override
	public boolean isChatEnabled() {
		// Always true for this room type.
		return true;
	}
}
