/*
 * Runs one mobile live-room screen: it picks the room from saved state or the launching intent,
 * lays out a video area three quarters of the screen width tall, attaches the chat, speak,
 * contribution, ad and recommendation fragments, and requests room and anchor data.
 * onRoomInfoLoaded turns that response into the room, anchor, current user, audience count, follow
 * button, guard and gift controller state, then requests the ad slot configuration. Taps on the
 * screen's views go through one onClick switch keyed by view id. The first-run guide, the
 * auto-hiding back and report buttons, and the double-press exit all keep small pieces of state in
 * fields. onCreate must bind the views (initViews) before initFragments, because initFragments
 * hides the recommendation layout that initViews looks up; playerFragment must also be set before
 * requestAccessToken.
 */
package com.netease.vshow.android.mobilelive.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.FollowAction;
import com.netease.vshow.android.action.UnFollowAction;
import com.netease.vshow.android.activity.ChatRoomActivity;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.callback.LiveRoomCallback;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.dialog.ExitRoomDialog;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.GuardInfoEntity;
import com.netease.vshow.android.entity.JoinGroupEntity;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Room;
import com.netease.vshow.android.entity.RoomSkin;
import com.netease.vshow.android.entity.SofaEntity;
import com.netease.vshow.android.entity.SpeaktoUser;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.entity.UserInfo;
import com.netease.vshow.android.entity.WatchHistory;
import com.netease.vshow.android.fragment.AdWebFragment;
import com.netease.vshow.android.fragment.LiveComboAnimationFragment;
import com.netease.vshow.android.fragment.LiveGiftAnimationFragment;
import com.netease.vshow.android.fragment.LiveGiftFragment;
import com.netease.vshow.android.fragment.LivePlayerVideoFragment;
import com.netease.vshow.android.fragment.LiveRoomFragment;
import com.netease.vshow.android.fragment.LiveSpeakFragment;
import com.netease.vshow.android.fragment.PublicChatFragment;
import com.netease.vshow.android.fragment.RecommendAnchorFragment;
import com.netease.vshow.android.history.SearchHistoryStore;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.mobilelive.controller.AnchorCardHelper;
import com.netease.vshow.android.mobilelive.controller.BobiFormatter;
import com.netease.vshow.android.mobilelive.controller.GuardController;
import com.netease.vshow.android.mobilelive.controller.MLLiveMessageHandler;
import com.netease.vshow.android.mobilelive.controller.PopupAnchorListener;
import com.netease.vshow.android.mobilelive.fragment.LiveRecommendFragment;
import com.netease.vshow.android.mobilelive.fragment.MLLiveContributeScrollFragment;
import com.netease.vshow.android.mobilelive.fragment.MLLivePlayerVideoFragment;
import com.netease.vshow.android.mobilelive.fragment.MLLivePublicChatFragment;
import com.netease.vshow.android.mobilelive.fragment.MLLiveSpeakFragment;
import com.netease.vshow.android.mobilelive.stats.AnchorStatsTracker;
import com.netease.vshow.android.mobilelive.util.ErrorReporter;
import com.netease.vshow.android.mobilelive.util.MLLiveSession;
import com.netease.vshow.android.receiver.ConnectionChangeReceiver;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.EntityParser;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.utils.WindowUtils;
import com.netease.vshow.android.view.PrivateSpeakPopup;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 手机直播间.
 */
public class MLLiveActivity extends RoomActivity implements GestureDetector.OnGestureListener, View.OnClickListener,
        View.OnTouchListener, LiveRoomCallback {
    private static final String logTag = MLLiveActivity.class.getName();
    private TextView audienceCountText;
    RelativeLayout videoPartLayout;
    ImageView videoBackButton;
    ImageView reportButton;
    private TextView roomIdText;
    private TextView anchorNameText;
    private ImageView anchorAvatarView;
    RelativeLayout contentLayout;
    RelativeLayout keyboardShowLayout;
    private ImageView privateChatTip;
    private View giftMsgTip;
    long enterTime;
    String announcement;
    String anchorTag;
    private User currentUser;
    LiveAnchor anchorInfo;
    /**
     * Height of the video area in pixels, set in initViews to width * 3 / 4 (a 1080 px wide screen
     * gives 810). It also sets the ad container's top margin and the guide arrow's offset, and is
     * passed to the gift popup.
     */
    int videoHeight;
    RelativeLayout adLeftLayout;
    TextView adLeftText;
    private MLLivePublicChatFragment liveChatFragment;
    MLLiveContributeScrollFragment contributeScrollFragment;
    private MLLiveSpeakFragment speakFragment;
    private FrameLayout recommendLayout;
    org.json.JSONObject adConfigJson;
    /**
     * Cancelled in onDestroy when non-null, together with secondTimer.
     */
    Timer timer;
    private Timer secondTimer;
    private SearchHistoryStore historyStore;
    private ImageView flowerImage;
    private TextView followButton;
    RoomActivity activityInstance;
    PrivateSpeakPopup overlayManager;
    View bottomView;
    private View anchorPopupAnchor;
    private View anchorInfoLayout;
    private View actionButtonsLayout;
    private View adLayout; //广告框
    private GuardController chatController;
    private BobiFormatter giftController;
    private FrameLayout adContainer;
    private LiveRecommendFragment liveRecommendFragment;
    /**
     * Popup currently attached to this screen, set through setPopupWindow. dismissPopupWindow
     * clears it only if it was showing, and onStart passes it back this activity when it
     * implements PopupAnchorListener.
     */
    private PopupWindow popupWindow2;
    private AdWebFragment adWebFragment;
    private Room room;
    private String guardPrince;
    private MLLiveMessageHandler messageHandler2;
    private int roomSizeLevel;
    private org.json.JSONObject liveJson; //直播的详细信息
    private org.json.JSONObject anchorLevelConfig;
    private GestureDetector gestureDetector;
    private RelativeLayout guideLayout;
    private ImageView guideFollow;
    private ImageView guideFollowTip;
    private ImageView guideGift;
    private ImageView guideGiftTip;
    private ImageView guideVideo;
    private ImageView guideVideoTip;
    /**
     * Created lazily by refreshRoom and posted on messageHandler: after a 4000 ms delay the first
     * time the controls appear, and at once when setLiveStarted(false) runs.
     */
    private Runnable hideControlsRunnable;
    private DisplayImageOptions imageOptions;
    private JoinGroupEntity joinGroupInfo;
    /**
     * Returned by getSpeakToUser and set by onSpeakToUser; pendingSpeakToUser below is a separate
     * value set by showSpeakToUser and read by getSpeakUser.
     */
    private SpeaktoUser speakToUser = null;
    private SpeaktoUser pendingSpeakToUser = null;
    /**
     * Set by setLiveStarted and returned by isPlaying.
     */
    private boolean isLiveActive = false; //是否正在直播
    /**
     * Becomes true only once onRoomInfoLoaded has parsed the current user without throwing;
     * isFullScreen returns it.
     */
    private boolean hasLoaded = false; //信息已经加载了
    private List<SofaEntity> sofaList3 = new ArrayList<SofaEntity>();
    /**
     * Time of the last back press that showed the leave toast. Starting at 0 means the first press
     * always counts as a first press, since the current time minus 0 exceeds the 2000 ms gap.
     */
    private long lastBackPressTime = 0;
    /**
     * Acquired in onResume and released in onPause, so it is held only while the screen is in the
     * foreground.
     */
    private PowerManager.WakeLock wakeLock = null;
    private boolean fromLiveRemind = false;

    /**
     * Current page of the first-run guide: 0 when the guide was never opened, 1 to 3 while it is
     * showing; the click that raises it past 3 closes the guide.
     */
    private int guideStep = 0;
    private boolean guideShown = false;
    private final int defaultTabIndex;
    private final int defaultPageIndex;
    private int audienceCount;
    /**
     * Makes only the first appearance of the back and report buttons schedule the 4-second
     * auto-hide in refreshRoom.
     */
    private boolean firstToggle;
    private final RoomSkin roomSkin;
    private final boolean landscapeMode;
    private final boolean fullScreenMode;
    private final int extraPaddingTop;
    private final int extraPaddingBottom;
    /**
     * Shared handler passed to the speak fragment, the public chat fragment, the private-speak
     * popup and the message handler.
     */
    final Handler handler;

    {
        // An instance initializer runs before any constructor body, so every instance starts with
        // these same fixed values: tab and page 0, no extra padding, portrait and not full screen.
        defaultTabIndex = 0;
        defaultPageIndex = 0;
        audienceCount = 0;
        firstToggle = true;
        roomSkin = new RoomSkin();
        landscapeMode = false;
        fullScreenMode = false;
        extraPaddingTop = 0;
        extraPaddingBottom = 0;
        handler = new LiveActivityHandler(this);
    }
    /**
     * Called from onStart so a popup kept across a stop and start is handed back this activity. A
     * null popup fails the instanceof test, so nothing is called.
     */
    private void bindPopupWindow() {
        if ((popupWindow2 != null) && (popupWindow2 instanceof PopupAnchorListener)) {
            ((PopupAnchorListener) popupWindow2).onActivityEvent(this);
        }
    }
    /**
     * Looks up the fragments declared in the layout and adds the ad and recommendation fragments
     * in code. Fragments found by id exist only after setContentView, so this must run after it.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        playerFragment = (MLLivePlayerVideoFragment) fragmentManager
                .findFragmentById(R.id.live_video_fragment);
        contributeScrollFragment = (MLLiveContributeScrollFragment) fragmentManager
                .findFragmentById(R.id.ml_live_cotribute_scroll_fragment);
        speakFragment = (MLLiveSpeakFragment) fragmentManager.findFragmentById(R.id.live_speak_fragment);
        // The speak fragment posts its UI events through the same handler the rest of the screen
        // uses.
        speakFragment.setHandler(handler);
        adWebFragment = new AdWebFragment();
        // The ad page is added already hidden, with slide animations set on this transaction.
        // onBackPressed, onChatMessage and the ad-slot click later only show or hide it.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                .add(R.id.live_ad_relativeLayout,adWebFragment,"liveAdWebViewFragment")
                .hide(adWebFragment)
                .commit();
        // Added under the name of RecommendAnchorFragment while its instance is a
        // LiveRecommendFragment. It stays hidden until setRecommendVisible(true).
        liveRecommendFragment = new LiveRecommendFragment();
        fragmentManager.beginTransaction()
                .add(R.id.ml_live_recomment_other_anchor_layout, liveRecommendFragment,
                        RecommendAnchorFragment.class.getName())
                .hide(liveRecommendFragment)
                .commit();
        // liveRecommendFragment is non-null by now, so this reaches recommendLayout; initViews
        // must already have bound that layout, or this call throws.
        setRecommendVisible(false);
        comboAnimationFragment = (LiveComboAnimationFragment) (fragmentManager
                .findFragmentById(R.id.live_combo_animation_fragment));
        // The combo animation stays hidden until onPlayerReady shows it, and onRoomReleased hides
        // it again.
        fragmentManager.beginTransaction().hide(comboAnimationFragment).commit();
        liveChatFragment = (MLLivePublicChatFragment) fragmentManager
                .findFragmentById(R.id.ml_live_chat_fragment);
        liveChatFragment.setUiHandler(handler);
        // Comes last because onRoomTypeChanged uses both speakFragment and liveChatFragment, which
        // are only assigned above.
        onRoomTypeChanged(0);
    }

    /**
     * Binds the views and sizes the video area from the display width. Example: a 720 px wide
     * screen gives a 720 x 540 video area, and the ad container below starts 540 px from the top.
     */
    private void initViews() {
        DisplayMetrics dm = new DisplayMetrics();
        DeviceUtils.getDefaultDisplay2(this).getMetrics(dm);
        int width1 = dm.widthPixels;
        videoHeight = width1 * 3 / 4;
        int adMarginTop = videoHeight;
        videoPartLayout = (RelativeLayout)
                findViewById(R.id.live_video_part_relativeLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                width1, videoHeight);
        videoPartLayout.setLayoutParams(layoutParams);
        videoPartLayout.setOnClickListener(this);
        videoPartLayout.setOnTouchListener(this);
        videoBackButton = (ImageView) findViewById(R.id.live_video_back_imageview);
        reportButton = (ImageView) findViewById(R.id.live_report_imageview);
        roomIdText = (TextView) findViewById(R.id.live_room_id);
        // Shows roomId as text, so onCreate must read roomId from the saved state or intent before
        // calling this.
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder2 = stringBuilder.append(roomId);
        roomIdText.setText(stringBuilder2.toString());
        audienceCountText = (TextView) findViewById(R.id.live_video_audience_count);
        anchorNameText = (TextView) findViewById(R.id.live_anchor_name);
        videoBackButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        anchorAvatarView = (ImageView) findViewById(R.id.live_anchor_avatar);
        contentLayout = (RelativeLayout) findViewById(R.id.live_content_layout);

        keyboardShowLayout = (RelativeLayout) findViewById(R.id.keyboard_show_click_layout);
        // Touching the area behind the keyboard is handled by ChatClickListener, not by onClick.
        keyboardShowLayout.setOnClickListener(new ChatClickListener(this));
        int osVersion= Build.VERSION.SDK_INT;
        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adLayoutParams.setMargins(0, adMarginTop, 0, 0);
        adContainer = (FrameLayout) findViewById(R.id.live_ad_relativeLayout);
        adContainer.setLayoutParams(adLayoutParams);
        privateChatTip = (ImageView) findViewById(R.id.live_private_chat_msg_tip);
        giftMsgTip = findViewById(R.id.live_gift_msg_tip);
        guideLayout = (RelativeLayout) findViewById(R.id.live_guide_background);

        guideFollow = (ImageView) findViewById(R.id.live_guide_follow);
        RelativeLayout.LayoutParams guideParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the follow guide arrow on the right edge, 22 dp above the bottom of the video
        // area. At a density of 3 and a 540 px video height, the top margin is 540 - 66 = 474 px.
        guideParams.setMargins(0, videoHeight - DensityUtils.dpToPx(
                this, 22.0F), 0, 0);
        guideParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        guideFollow.setLayoutParams(guideParams);
        guideFollowTip = (ImageView) findViewById(R.id.live_guide_follow_tip);
        guideGift = (ImageView) findViewById(R.id.live_guide_gift);
        guideGiftTip = (ImageView) findViewById(R.id.live_guide_gift_tip);
        guideVideo = (ImageView) findViewById(R.id.live_guide_video);
        guideVideoTip = (ImageView) findViewById(R.id.live_guide_video_tip);
        flowerImage = (ImageView) findViewById(R.id.live_video_flower_image);
        followButton = (TextView) findViewById(R.id.ml_live_follow);
        followButton.setClickable(true);
        followButton.setOnClickListener(this);

        // Uses activityInstance, which onCreate assigns before calling initViews.
        overlayManager = PrivateSpeakPopup.getInstance(activityInstance, handler);
        recommendLayout = (FrameLayout) findViewById(R.id.ml_live_recomment_other_anchor_layout);
        bottomView = findViewById(R.id.live_bottom);
        anchorPopupAnchor = findViewById(R.id.full_popup_window_anchor);
        anchorInfoLayout = findViewById(R.id.ml_live_anchor_info_layout);
        actionButtonsLayout = findViewById(R.id.ml_live_action_buttons_layout);
        adLayout = findViewById(R.id.live_ad_layout);

        // These four views share this activity's onClick, which tells them apart by id.
        findViewById(R.id.live_anchor_name_layout).setOnClickListener(this);
        findViewById(R.id.ml_live_gift_layout).setOnClickListener(this);
        findViewById(R.id.ml_live_audience).setOnClickListener(this);
        findViewById(R.id.ml_live_share).setOnClickListener(this);
    }


    /**
     * Binds the left ad slot and requests its configuration for position 1 of this room, with
     * PicUrlResponseHandler handling the reply. It runs near the end of onRoomInfoLoaded, so the
     * slot becomes clickable only after room data has arrived. The slot's click does nothing while
     * adConfigJson is null.
     */
    private void loadAdConfig() {
        adLeftLayout = (RelativeLayout) findViewById(R.id.live_ad_left_relativeLayout);
        adLeftText = (TextView) findViewById(R.id.live_ad_left_text);
        adLeftLayout.setOnClickListener(this);
        RequestParams params = new RequestParams();
        params.put("position", 1);
        params.put("roomId", roomId);
        String  url = "https://www.videohost.example/spe-data/api/activityAppLiveConf/getActivityAppLive.htm";
        PicUrlResponseHandler panicUrlResponseHandler = new PicUrlResponseHandler(this);
        HttpHelper.getObject(url, params, panicUrlResponseHandler);
    }

    //刷新关注按钮
    private void refreshFollowButton() {
        updateFollowButton();
    }
    /**
     * Returns false when speakFragment is null. Otherwise it reads the emoji window from the
     * fragment's view, so that view must already have been created.
     */
    private boolean isEmojiWindowVisible() {
        boolean isEmojiWindowVisible = false;
        if (speakFragment != null) {
            RelativeLayout emojiWindow = (RelativeLayout) speakFragment.getView()
                    .findViewById(R.id.live_emoji_window);
            if (emojiWindow.getVisibility() == View.VISIBLE) {
                isEmojiWindowVisible = true;
            }
        }
        return isEmojiWindowVisible;
    }
    /**
     * Records the room and anchor in the watch history store. The anchor's user id is parsed as a
     * long, so a non-numeric id throws NumberFormatException. onRoomInfoLoaded catches and reports
     * it, which skips the rest of that method's updates.
     */
    private void saveWatchHistory() {
        WatchHistory watchHistory = new WatchHistory();
        watchHistory.setRoomId(roomId);
        String userId = anchorInfo.getUserId();
        long userId1 = Long.parseLong(userId);
        watchHistory.setUserId(userId1);
        watchHistory.setAnchorLevel(anchorInfo.getAnchorLevel());
        String avatar = anchorInfo.getAvatar();
        watchHistory.setAvatar(avatar);
        watchHistory.setUserNum(anchorInfo.getUserNum());
        String nick = anchorInfo.getNick();
        watchHistory.setNick(nick);
        int roomType = this.roomType;
        watchHistory.setRoomType(roomType);
        historyStore.save(watchHistory);
    }
    //显示主播信息
    private void showAnchorInfo() {
        // Does nothing until onRoomInfoLoaded has set anchorInfo; the card is anchored to the
        // video area.
        if (anchorInfo != null) {
            RelativeLayout anchorInfoLayout = videoPartLayout;
            Activity hostActivity = this;
            AnchorCardHelper.showCard(hostActivity, anchorInfoLayout);
        }
    }
    /**
     * Unlike showAnchorInfo, this runs without checking anchorInfo; the report button calls it.
     */
    private void dismissAnchorInfo() {
        RelativeLayout anchorInfoLayout = videoPartLayout;
        Activity hostActivity = this;
        AnchorCardHelper.dismissCard(hostActivity, anchorInfoLayout);
    }

    /**
     * Needs a logged-in user; without one it opens the login prompt instead.
     * setGiftTipVisible(false) also marks the gift tip as shown in giftController before the popup
     * opens below the video area.
     */
    private void showGiftPanel() {
        if (LoginInfo.isLogin()) {
            if (anchorInfo != null) {
                setGiftTipVisible(false);
                AnchorCardHelper.showGiftPopup(this, anchorPopupAnchor, videoHeight);
            }
        } else {
            LoginPromptDialog loginPromptDialog = new LoginPromptDialog();
            loginPromptDialog.show(getSupportFragmentManager(), "loginWindowDialogFragment");
        }
    }
    private void showAudiencePanel() {
        if (anchorInfo != null) {
            RelativeLayout popupView = videoPartLayout;
            AnchorCardHelper.showAudience(this, popupView);
        }
    }
    private void showSharePanel() {
        if (anchorInfo != null) {
            RelativeLayout popupView = videoPartLayout;
            AnchorCardHelper.showShare(this, popupView);
        }
    }
    // 首次进入（或升级后）显示新手引导，点击逐步翻过
    private void initRoomComponents() {
        VshowPreferences prefs = VshowPreferences.getInstance(this);
        if (!prefs.getBoolean("live_guide_2", false)
                || prefs.getInt("live_version_2", 0) != DeviceUtils.getVersionCode(this)) {
            guideShown = true;
            guideStep = 1;
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnClickListener(this);
            showGuideStep(guideStep);
        }
    }
    /**
     * Step 1 shows the follow pair, 2 the gift pair and 3 the video pair, hiding the others. Any
     * other value shows the follow pair again, including 4 on the closing click, but onClick hides
     * the whole guide right after.
     */
    private void showGuideStep(int step) {
        if (step == 1) {
            guideFollow.setVisibility(View.VISIBLE);
            guideFollowTip.setVisibility(View.VISIBLE);
            guideGift.setVisibility(View.INVISIBLE);
            guideGiftTip.setVisibility(View.INVISIBLE);
            guideVideo.setVisibility(View.INVISIBLE);
            guideVideoTip.setVisibility(View.INVISIBLE);
        } else {
            if (step == 2) {
                guideFollow.setVisibility(View.INVISIBLE);
                guideFollowTip.setVisibility(View.INVISIBLE);
                guideGift.setVisibility(View.VISIBLE);
                guideGiftTip.setVisibility(View.VISIBLE);
                guideVideo.setVisibility(View.INVISIBLE);
                guideVideoTip.setVisibility(View.INVISIBLE);
            } else {
                if (step == 3) {
                    guideFollow.setVisibility(View.INVISIBLE);
                    guideFollowTip.setVisibility(View.INVISIBLE);
                    guideGift.setVisibility(View.INVISIBLE);
                    guideGiftTip.setVisibility(View.INVISIBLE);
                    guideVideo.setVisibility(View.VISIBLE);
                    guideVideoTip.setVisibility(View.VISIBLE);
                } else {
                    guideFollow.setVisibility(View.VISIBLE);
                    guideFollowTip.setVisibility(View.VISIBLE);
                    guideGift.setVisibility(View.INVISIBLE);
                    guideGiftTip.setVisibility(View.INVISIBLE);
                    guideVideo.setVisibility(View.INVISIBLE);
                    guideVideoTip.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onRoomLoaded() {
    }

    @Override
    public void onRoomReleased() {
        // Slides the combo animation out when the room is released; onPlayerReady slides it back
        // in.
        if (comboAnimationFragment != null) {
            fragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_left, R.anim.slide_out_left).hide(
                    comboAnimationFragment).commit();
        }
    }

    @Override
    public void onPlayerReady() {
        if (comboAnimationFragment != null) {
            fragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_left, R.anim.slide_out_right)
                    .show(comboAnimationFragment).commit();
        }
    }

    @Override
    public boolean isRoomLocked() {
        return enabled;
    }

    @Override
    public boolean isPlayerReady() {
        return floatingEnabled;
    }

    /**
     * Compares the top activity of the most recent task with this one: both class name and package
     * must match. An empty task list gives false.
     */
    public boolean isTopActivity() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);

        if(runningTasks.size() > 0) {
            ComponentName cn = runningTasks.get(0).topActivity;
            String testClassName= cn.getClassName();
            boolean equals1 = getComponentName().getClassName().equals(testClassName);
            boolean result;
            if (equals1) {
                String packageName = cn.getPackageName();
                result = getComponentName().getPackageName().equals(packageName);
            } else {
                result = false;
            }
            return  result;
        } else {
            return false;
        }
    }

    /**
     * Sends the same position 1 ad request as loadAdConfig, but passes the reply to
     * PicUrlLogResponseHandler.
     */
    public void reloadAdConfig() {
        RequestParams params = new RequestParams();
        params.put("position", 1);
        params.put("roomId", roomId);
        String objectUrl = "https://www.videohost.example/spe-data/api/activityAppLiveConf/getActivityAppLive.htm";
        PicUrlLogResponseHandler picUrlLogResponseHandler = new PicUrlLogResponseHandler(this);
        HttpHelper.getObject(objectUrl, params, picUrlLogResponseHandler);
        boolean showing = adWebFragment.isShowing();
        if (showing) {
            String url = null;
            adWebFragment.loadUrl(url);
        }
    }
    public GuardInfoEntity getGuardInfo() {
        return guardInfo;
    }

    public boolean isPlayable() {
        return true;
    }
    /**
     * isPlayable always returns true here, so the result is the same as isTopActivity().
     */
    public boolean isActivePlayback() {
        boolean activePlayback = false;
        if (isTopActivity()) {
            if (isPlayable()) {
                activePlayback = true;
            }
        }
        return activePlayback;
    }

    public void showAnchorDetail() {
        if (anchorInfo != null) {
            AnchorCardHelper.showDetail(this, videoPartLayout);
        }
    }

    public GuardController getChatController() {
        return chatController;
    }

    public BobiFormatter getGiftController() {
        return giftController;
    }

    /**
     * Hides the anchor info, action buttons, ad layout and the back and report buttons together;
     * showOverlayViews makes the same five visible again.
     */
    public void hideOverlayViews() {
        anchorInfoLayout.setVisibility(View.INVISIBLE);
        actionButtonsLayout.setVisibility(View.INVISIBLE);
        adLayout.setVisibility(View.INVISIBLE);
        videoBackButton.setVisibility(View.INVISIBLE);
        reportButton.setVisibility(View.INVISIBLE);
    }
    public void showOverlayViews() {
        anchorInfoLayout.setVisibility(View.VISIBLE);
        actionButtonsLayout.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.VISIBLE);
        videoBackButton.setVisibility(View.VISIBLE);
        reportButton.setVisibility(View.VISIBLE);
    }

    //请求主播和房间信息
    @Override
    protected void requestAccessToken() {
        // Requests anchor and room information for roomId through UserInfoResponseHandler. It only
        // sends when playerFragment has been assigned, which onCreate ensures by calling this
        // after initFragments.
        if (playerFragment !=null ) {
            RequestParams params = new RequestParams();
            params.put("roomId", roomId);
            String objectUrl = "http://www.videohost.example/spe-data/api/room/getAnchorAndRoomInfo.htm";
            UserInfoResponseHandler userInfoResponsHandle = new UserInfoResponseHandler(this);
            HttpHelper.getObject(objectUrl, params, userInfoResponsHandle);
        }
    }

    @Override
    public void onGiftCountChanged(int i) {
    }
    /**
     * Both lost and restored connections first stop playback and disconnect chat. A loss only
     * shows the disconnect toast. A restore over mobile data adds a data-use warning, and every
     * restore calls refreshSession to reconnect.
     */
    @Override
    public void onNetworkChanged(int networkType, boolean state) {
        int toastType = Toast.LENGTH_LONG;
        if(!state) {
            playerFragment.stopPlayback();
            disconnectChat();
            String networkState = getResources().getString(R.string.toast_net_disconnect);
            Toast.makeText(this, networkState, toastType).show();
        } else {
            playerFragment.stopPlayback();
            disconnectChat();
            if(networkType == ConnectivityManager.TYPE_MOBILE) {
                String networkState = getResources().getString(R.string.toast_use_2g_3g_4g_net);
                Toast.makeText(this, networkState, toastType).show();
            }
            refreshSession();
        }
    }
    public void setPopupWindow(PopupWindow pw) {
        popupWindow2 = pw;
    }
    @Override
    public void onGuardChanged(GuardInfoEntity guardInfo) {
        this.guardInfo = guardInfo;
    }
    public void setJoinGroupInfo(JoinGroupEntity joinGroupInfo) {
        this.joinGroupInfo = joinGroupInfo;
    }
    public void setAnchorInfo(LiveAnchor anchorInfo) {
        this.anchorInfo = anchorInfo;
    }
    @Override
    public void onSpeakToUser(SpeaktoUser speaktoUser) {
        this.speakToUser = speaktoUser;
    }
    @Override
    public void addChatMessage(RequestCallback chatMessage) {
        // The contains check keeps each callback in the list once, because onStart adds
        // chatController again on every start and onActivityResult may add it as well. onStop
        // removes it.
        if (!chatMessages.contains(chatMessage)) {
            chatMessages.add(chatMessage);
        }
    }
    @Override
    public void onChatMessage(String msg) {
        // Treats the message as a page address: it loads it into the ad web fragment and slides
        // that fragment up.
        if (adWebFragment != null) {
            adWebFragment.loadUrl(msg);
            fragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                    .show(adWebFragment)
                    .commit();
        }
    }

    /**
     * Sends the anchor id along with the logged-in user's id, token, timestamp and random value.
     * The reply goes to the caller's listener; onRoomInfoLoaded passes a GroupJoinResponseHandler.
     */
    public void sendAnchorMessage(String anchorId, ObjectResultListener listener){
        RequestParams params = new RequestParams();
        params.put("anchorId", anchorId);
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        String url = "https://m.chathost.example/chat/message/anchor.htm";
        HttpHelper.getObject(url, params, listener);
    }
    public void setSofaList(List < SofaEntity > sofaList) {
        sofaList3 = sofaList;
    }
    public void setLiveJson(org.json.JSONObject liveJson) {
        this.liveJson = liveJson;
    }

    /**
     * When the live ends, a pending hideControlsRunnable is run at once to hide the controls. The
     * recommendation panel is shown exactly when there is no live: false shows it, true hides it.
     */
    public void setLiveStarted(boolean onLive) {
        this.isLiveActive = onLive;
        if(!onLive) {
            if(hideControlsRunnable != null) {
                messageHandler.post(hideControlsRunnable);
            }
        }
        boolean visibleRecommend = !onLive;
        setRecommendVisible(visibleRecommend);
    }

    /**
     * Clears the stored popup only if it was showing; a popup that is not showing stays stored. If
     * dismiss throws, the error is reported and the reference is still cleared.
     */
    public void dismissPopupWindow() {
        if (popupWindow2 != null) {
            PopupWindow popupWindow = popupWindow2;
            boolean showing = popupWindow.isShowing();
            if (showing) {
                try {
                    popupWindow = popupWindow2;
                    popupWindow.dismiss();
                }catch (Exception e) {
                    ErrorReporter.report(e);
                }
                popupWindow2 = null;
            }
        }
    }
    /**
     * Resets the player through the parent class, then adds an ExitRoomDialog under the tag
     * "liveRepeatDialogFragment".
     */
    public void registerRechargeReceiver() {
        super.resetPlayer();
        ExitRoomDialog repeatDialog = new ExitRoomDialog();
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(repeatDialog, "liveRepeatDialogFragment");
        transaction.commit();
    }
    public void setRoomSizeLevel(int roomSizeLevel) {
        this.roomSizeLevel = roomSizeLevel;
    }

    @Override
    public void showSpeakToUser(SpeaktoUser user) {
        this.pendingSpeakToUser = user;
    }

    @Override
    public void removeChatMessage(RequestCallback chatMessage) {
        chatMessages.remove(chatMessage);
    }

    public void loadTopSkin(String topSkin) {
        roomName = topSkin;
    }

    @Override
    public void onGiftsLoaded(List<Gift> gifts) {
        this.giftList = gifts;
    }

    @Override
    protected void parseRoomJson(org.json.JSONObject json) throws org.json.JSONException {
        String respType =  json.getString("respType");
        json.getJSONObject("respHeader");
        org.json.JSONObject body =  json.getJSONObject("respBody");
        Logger.debug("dev_one","respType------>" +respType);
        Logger.debug("dev_one","respBodyJsonObject------>" +body);
        messageHandler2.handle(json);
    }

    /**
     * Changes the follower count by one in the given direction: 10 becomes 11 on a follow and 9 on
     * an unfollow. anchorInfo must be loaded. Afterwards it redraws the button and tells the guard
     * controller's listener, if one is set.
     */
    public void updateFollowState(boolean followed) {
        if (followed) {
            anchorInfo.setFollowedCount(anchorInfo.getFollowedCount() + 1);
            anchorInfo.setFollowed(true);
        } else {
            anchorInfo.setFollowedCount(anchorInfo.getFollowedCount() - 1);
            anchorInfo.setFollowed(false);
        }
        updateFollowButton();
        if (chatController.getListener() != null) {
            chatController.getListener().onFollowStateChanged();
        }
    }


    @Override
    public LiveAnchor getAnchor() {
        return anchorInfo;
    }

    public void setAudienceCount(int audienceCount) {
        this.audienceCount = audienceCount;
        audienceCountText.setText(this.audienceCount + "");
    }

    /**
     * Applies the room information reply. Any missing key or parse failure jumps to the catch,
     * which only reports the error. All later updates in the method are then skipped and hasLoaded
     * stays false.
     */
    public void onRoomInfoLoaded(org.json.JSONObject roomInfo) {
        try {
            /**
             * 读取房间信息
             */
            org.json.JSONObject data = roomInfo.getJSONObject("respBody");
            // "room" and "user" are required; "live" is optional and only replaces liveJson when
            // present.
            org.json.JSONObject roomJsonObject = data.getJSONObject("room");
            org.json.JSONObject userJsonObject = data.getJSONObject("user");
            boolean haveLive= data.has("live");
            if(haveLive) {
                liveJson = data.getJSONObject("live");
            }
            guardPrince = data.getString("guardPrince");
            room = EntityParser.parseRoom(roomJsonObject);
            onLegacyResponse(roomJsonObject);
            // setSofaList stores the parsed list itself, replacing the empty list created with the
            // field.
            setSofaList(EntityParser.parseSofaList(data));  //拿沙发
            // The first call shows the back and report buttons and schedules them to hide after 4
            // seconds.
            refreshRoom();
            org.json.JSONObject anchorJson;
            // A live id of -1 means no live is running. The anchor data then comes from "owner"
            // instead of "anchor", the recommendation panel is shown, and the player shows its
            // rest animation.
            if (room.getLiveId() != -1L) {
                anchorJson= data.getJSONObject("anchor");
                anchorInfo = EntityParser.parseAnchor(anchorJson);
                setLiveStarted(true);  //主播正在直播
            } else {
                anchorJson =data.getJSONObject("owner");
                anchorInfo = EntityParser.parseAnchor(anchorJson);
                setLiveStarted(false); //主播不在直播
                playerFragment.showRestAnimation();
            }
            // userInfo and anchorInfo end up as the same object, so getUserInfo and getAnchor
            // return the same anchor.
            userInfo = anchorInfo;
            if (anchorInfo != null && anchorInfo.getUserId() != null) {
                sendAnchorMessage(anchorInfo.getUserId(),
                        new GroupJoinResponseHandler(this));
            }
            // Needs anchorInfo, which was assigned just above; the audience count is then taken
            // from "roomNum".
            saveWatchHistory();
            int roomNumber = data.getInt("roomNum");
            setAudienceCount(roomNumber);
            int freeGiftCount = anchorInfo.getFreeGiftTotal();
            onFreeGiftTotal(freeGiftCount);
            anchorNameText.setText(StringUtils.unescapeHtml(room.getName()));
            String anchorAvatar = anchorInfo.getAvatar();
            if (!TextUtils.isEmpty(anchorAvatar)) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                // The avatar is shown as a 100 x 100 thumbnail, and only when the anchor has one.
                String thumbnailUrl = ImageUrlUtils.thumbnailUrl(anchorInfo.getAvatar(), 100, 100,0);
                imageLoader.displayImage(thumbnailUrl, anchorAvatarView);
            }
            // The current user is built from the "user" object together with the same anchor JSON
            // chosen above.
            currentUser = EntityParser.parseUser(userJsonObject, anchorJson);
            hasLoaded = true;
            contributeScrollFragment.requestCurrentRank();
            if (chatController != null) {
                chatController.requestGuardList();
                chatController.requestGuardInfo();
            }
            if (giftController != null) {
                // The gift controller receives the user's currency values before it loads the gift
                // list and refreshes the balance.
                giftController.setCurrency(currentUser.getcCurrency());
                giftController.setBoquan(currentUser.getBoquan());
                giftController.loadGiftList();
                giftController.refreshBalance();
            }
            anchorLevelConfig = data.getJSONObject("anchorLevelConfig");
            // Only a user whose type is not -1 and whose wealth level is at least 1 gets an entry
            // line in the public chat. It receives the whole response, with item_type set to 0.
            if (currentUser.getType() != -1 && currentUser.getWealthLevel() >= 1) {
                roomInfo.put("item_type", 0);
                if (data.has("car")) {
                }
                liveChatFragment.addMessage(roomInfo.toString());
            }
            // Needs anchorInfo; the follow button shows the follower count in either state.
            refreshFollowButton();
            org.json.JSONArray eventBadgeList = currentUser.getEventBadgeList();
            loadAdConfig();

            // Downloads each badge icon that is not already in the image loader's disk cache,
            // using the decode options built in onCreate. Empty icon addresses are skipped.
            if(eventBadgeList != null) {
                int eventBadgeCount = eventBadgeList.length();
                if ((eventBadgeList != null) && (eventBadgeCount != 0)) {
                    for (int i = 0; i < eventBadgeList.length(); i++) {
                        org.json.JSONObject eventJSONObject = eventBadgeList.getJSONObject(i);
                        String stringValue = eventJSONObject.getString("iconUrl");
                        if (!StringUtils.isEmpty(stringValue)) {
                            File cacheFile = ImageLoader.getInstance()
                                    .getDiskCache().get(stringValue);
                            if (cacheFile == null || !cacheFile.exists()) {
                                String uri = stringValue;
                                ImageLoader imageLoader = ImageLoader.getInstance();
                                imageLoader.loadImage(uri, imageOptions, null);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
    /**
     * Showing the tip only changes its visibility. Hiding it also marks the tip as shown in
     * giftController, so giftController must exist before any call with false.
     */
    public void setGiftTipVisible(boolean isVisible) {
        if (isVisible) {
            giftMsgTip.setVisibility(View.VISIBLE);
            return;
        }
        giftController.setTipShown(true);
        giftMsgTip.setVisibility(View.INVISIBLE);
    }

    @Override
    public Room getRoom() {
        return room;
    }

    @Override
    public void onRoomTypeChanged(int type) {
        dismissPopupWindow();
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(speakFragment);
        transaction.commit();
        speakFragment.refreshInputHint();
        speakFragment.focusOnGiftButton();
        liveChatFragment.scrollToBottom();
    }

    /**
     * Opens the room whose id is in respBody.room.roomId and finishes this screen. If the JSON
     * lacks that path, the error is reported and the current room stays open.
     */
    public void onRoomRedirect(org.json.JSONObject json) {
        org.json.JSONObject room;
        try {
            org.json.JSONObject respBody = json.getJSONObject("respBody");
            room = respBody.getJSONObject("room");
            int targetRoomId = room.getInt("roomId");
            Context context = this;
            ActivityNavigator.launchRoomByPlatform(context,targetRoomId, 1,0);
            finish();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Does nothing until initFragments has created the recommendation fragment. Each show asks the
     * fragment to load its list again; hiding also sets the container to GONE so it takes no
     * space.
     */
    public void setRecommendVisible(boolean isShow) {
        if (liveRecommendFragment != null) {
            Logger.info("dev_one", "setLiveRecommendOtherAnchorFragmentVisibility isShow: " + isShow);
            if (isShow) {
                recommendLayout.setVisibility(View.VISIBLE);
                liveRecommendFragment.loadRecommend();
                fragmentManager.beginTransaction().show(liveRecommendFragment).commit();
            } else {
                recommendLayout.setVisibility(View.GONE);
                fragmentManager.beginTransaction().hide(liveRecommendFragment).commit();
            }
        }
    }
    @Override
    public SpeaktoUser getSpeakToUser() {
        return speakToUser;
    }

    /**
     * Adds to the cached count and shows it. There is no upper bound, and decreaseAudienceCount
     * below has no floor: 5 minus 7 displays -2.
     */
    public void increaseAudienceCount(int count) {
        this.audienceCount += count;
        audienceCountText.setText(this.audienceCount + "");
    }

    public void onAckReceived(org.json.JSONObject json) {
    }

    @Override
    public SpeaktoUser getSpeakUser() {
        return pendingSpeakToUser;
    }

    public void decreaseAudienceCount(int count) {
        this.audienceCount -= count;
        audienceCountText.setText(this.audienceCount + "");
    }

    /**
     * Reads soilRoomSize when respBody has a non-null "room". A count of 0 or less leaves
     * roomLevel null.
     */
    public void handleSoilRoomSize(org.json.JSONObject json) {
        try {
            org.json.JSONObject respBody = json.getJSONObject("respBody");
            boolean processResult = respBody.isNull("room");
            if (!processResult) {
                org.json.JSONObject roomInfoObject = respBody.getJSONObject("room");
                int roomCount = roomInfoObject.getInt("soilRoomSize");
                Logger.debug("dev_two", "roomCount----->" + roomCount);
                String roomLevel = null;
                if (roomCount > 0) {
                    // A count that is a multiple of 125 gives "huangjinwu", of 25 gives
                    // "yinlingge", of 5 gives "tongquelou", and any other count gives "tufang".
                    // Examples: 250 gives "huangjinwu", 50 gives "yinlingge", 10 gives
                    // "tongquelou", 7 gives "tufang".
                    int remainder = roomCount % 125;
                    roomLevel = remainder % 125 == 0 ? "huangjinwu"
                            : remainder % 25 == 0 ? "yinlingge" : remainder % 5 == 0 ? "tongquelou" : "tufang";
                }
                if (roomLevel != null) {
                    new Gift().setGiftId(0);
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
    @Override
    public void finish() {
        super.finish();
        setCurrentRoom(-1);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        if(playerFragment != null) {
            playerFragment.releaseResources();
        }
        DATracker.getInstance().upload();
    }
    @Override
    public User getRoomUser() {
        return currentUser;
    }
    public void onFreeGiftTotal(int total) {
    }
    @Deprecated
    public void onLegacyResponse(org.json.JSONObject json) {
    }
    public void onGuardTick(int guardLevel) {
    }
    @Deprecated
    public void onLegacyInfo(org.json.JSONObject json) {
    }
    @Override
    public boolean isPlaying() {
        return isLiveActive;
    }
    @Deprecated
    public void onLegacyPayload(org.json.JSONObject json) {
    }
    @Override
    public boolean isFullScreen() {
        return hasLoaded;
    }

    @Override
    public String getRoomName() {
        return guardPrince;
    }

    @Override
    public LivePlayerVideoFragment getPlayerFragment() {
        return playerFragment;
    }

    @Override
    public LiveRoomFragment getLiveRoomFragment() {
        return null;
    }

    /**
     * Sends a follow or unfollow action for the anchor through the chat connection, depending on
     * the anchor's current follow state. A logged-out user gets the login prompt, and a user who
     * is the anchor gets a toast. The local follower count is not changed here.
     */
    public void fetchTopSkin() {
        if (anchorInfo != null) {
            if (LoginInfo.isLogin()) {
                if (anchorInfo != null) {
                    String userId = anchorInfo.getUserId();
                    // currentUser is set only by onRoomInfoLoaded and cleared by onNewIntent, so
                    // it must be loaded again before the follow button is pressed.
                    String newId = currentUser.getUserId();
                    boolean equals = userId.equals(newId);
                    if (!equals) {
                        boolean followed = anchorInfo.isFollowed();
                        if (!followed) {
                            FollowAction followAction = new FollowAction();
                            String dateStr=anchorInfo.getUserId();
                            long userId2 = Long.parseLong(dateStr);
                            followAction.setFollowId(userId2);
                            String dateString = followAction.toString();
                            sendChatMessage(dateString);
                        } else {
                            UnFollowAction unFollowAction = new UnFollowAction();
                            String str2 = anchorInfo.getUserId();
                            long userId4 = Long.parseLong(str2);
                            unFollowAction.setFollowId(userId4);
                            String dateString2 = unFollowAction.toString();
                            sendChatMessage(dateString2);
                        }
                    } else {
                        String selfFollowedMessage = getResources().getString(R.string.toast_not_follow_self);
                        int toastLength = Toast.LENGTH_LONG;     
                        Toast.makeText(this, selfFollowedMessage, toastLength).show();
                    }
                }
            } else {
                LoginPromptDialog loginPromptDialog = new LoginPromptDialog();
                String tagName= "loginWindowDialogFragment";
                loginPromptDialog.show(fragmentManager, tagName);
            }
        }
    }

    /**
     * Both states show the follower count beside an icon. A followed anchor makes the button
     * unclickable, so an unfollow cannot start from it. anchorInfo must be non-null even when
     * followButton is not.
     */
    public void updateFollowButton() {
        if (anchorInfo.isFollowed()) {
            if(followButton != null) {
                followButton.setClickable(false);
                Drawable img = getResources().getDrawable(R.drawable.ml_live_follow_ok);
                followButton.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                int followedCount = anchorInfo.getFollowedCount();
                followButton.setText(followedCount + "");
                int followButtonColor = -6710887;
                followButton.setTextColor(followButtonColor);
            }
        } else if (followButton != null) {
            followButton.setClickable(true);
            Drawable img = getResources().getDrawable(R.drawable.ml_live_follow);
            followButton.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            int followedCount = anchorInfo.getFollowedCount();
            followButton.setText(followedCount + "");
            int followButtonColor = -65399;
            followButton.setTextColor(followButtonColor);
        }
    }
    public PublicChatFragment getChatFragment() {
        return liveChatFragment;
    }

    @Override
    @Deprecated
    public LiveGiftFragment getTabFragment() {
        return null;
    }


    // Activity返回结果的回调方法。
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2000 goes only to the gift controller. Request 10000 with result 10001
        // re-registers the chat controller before passing it the result. Any other code is
        // ignored.
        if (requestCode == 2000 && giftController != null) {
            giftController.handleActivityResult(requestCode, resultCode, data);
            return;
        }
        if ((requestCode == 10000) && (resultCode == 10001) && (chatController != null)) {
            addChatMessage(chatController);
            chatController.onBuyResult(requestCode, resultCode, data);
        }
    }
    // 按下返回后要做的动作。
    @Override
    public void onBackPressed() {
        // An open ad page takes the first back press and is slid away. Otherwise two presses more
        // than 2000 ms apart each show the toast, and a second press within 2000 ms leaves.
        // Example: a press at t=10000 shows the toast; 11500 is 1500 ms later and finishes; 12500
        // would toast again and become the new reference time.
        boolean isShowing = adWebFragment.isShowing();
        if (isShowing) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                    .hide(adWebFragment)
                    .commit();
        } else {
            long currentTime = System.currentTimeMillis();
            long gapTime = 2000L;
            boolean timeGapEnough = currentTime - lastBackPressTime > gapTime;
            if (timeGapEnough) {
                String firstBackMessage = getResources().getString(
                        R.string.toast_leave_live_room_by_more_one_touch);
                int toastLength = Toast.LENGTH_SHORT;
                Toast.makeText(getApplicationContext(), firstBackMessage,
                        toastLength).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
    }


    @Override
    public void onClick(View v) {
        try {
            int id;
            id = v.getId();
            switch (id) {
                case R.id.live_guide_background: {
                    // Each tap on the guide shows the next step. The tap that reaches 4 closes it
                    // and saves the flag and version code that initRoomComponents checks, so the
                    // guide stays hidden until the next version change.
                    ++guideStep;
                    showGuideStep(guideStep);
                    if (guideStep > 3) {
                        guideShown = false;
                        guideLayout.setVisibility(View.GONE);
                        VshowPreferences sharePreferenceInstance = VshowPreferences.getInstance(this);
                        sharePreferenceInstance.putBoolean("live_guide_2", true);
                        sharePreferenceInstance.putInt("live_version_2", DeviceUtils.getVersionCode(this));
                    }
                    break;
                }

                case R.id.live_video_back_imageview: {
                    String name = "live_back1";
                    String appName = "直播间";
                    String stringValue = "返回";
                    DATracker.getInstance().trackEvent(name, appName, stringValue);
                    finish();
                    break;
                }

                case R.id.live_video_part_relativeLayout:
                {
                    String eventName = "live_screen1";
                    String appName = "直播间";
                    String screenPortion = "点击屏幕区";
                    DATracker.getInstance().trackEvent(eventName,appName,screenPortion);
                    // Tapping the video area closes the keyboard and emoji panel, then toggles the
                    // back and report buttons.
                    speakFragment.hideKeyboardAndHidePanel();
                    speakFragment.hideEmojiPanel();
                    refreshRoom();
                    break;
                }
                case R.id.live_ad_left_relativeLayout:
                {
                    // Acts only when a configuration has been stored and its respCode is 200. The
                    // getInt and getString calls throw on missing keys, which lands in the catch
                    // at the end of onClick.
                    if (adConfigJson != null) {
                        AnchorStatsTracker.trackAdClick();
                        String eventName = "live_huodong1";
                        String appName = "直播间";
                        String adSlot = "广告位";
                        DATracker.getInstance().trackEvent(eventName,appName,adSlot);

                        int respCode;
                        respCode = adConfigJson.getInt("respCode");
                        boolean isResponseOK = (respCode == 200);
                        if (isResponseOK) {
                            org.json.JSONObject adResult = adConfigJson.getJSONObject("result");
                            int adLinkType;
                            adLinkType = adResult.getInt("picLinkTargetType");
                            String adLink;
                            adLink = adResult.getString("picLink");
                            String url;
                            // The user, anchor and room ids are appended to the ad link, starting
                            // the query with "?" only when the link has none. Example: "a/b" with
                            // user 5, anchor 7, room 9 gives
                            // "a/b?userId=5&anchorUserId=7&roomId=9"; "a/b?x=1" gives
                            // "a/b?x=1&userId=5&anchorUserId=7&roomId=9".
                            boolean wenXinHaoInPicLink = adLink.contains("?");
                            if (wenXinHaoInPicLink) {
                                String userIdInfo = "&userId=" + LoginInfo.getUserId();
                                String anchorIdInfo = "&anchorUserId=" + anchorInfo.getUserId();
                                String roomIdInfo = "&roomId=" + roomId;
                                url = adLink + userIdInfo + anchorIdInfo + roomIdInfo;
                            } else {
                                String userIdInfo = "?userId=" + LoginInfo.getUserId();
                                String anchorIdInfo = "&anchorUserId=" + anchorInfo.getUserId();
                                String roomIdInfo = "&roomId=" + roomId;
                                url = adLink + userIdInfo + anchorIdInfo + roomIdInfo;
                            }
                            // Link type 0 opens the page inside this screen's ad fragment. Type 1
                            // opens SpecialActivity with the page and its activity title. Other
                            // types do nothing.
                            boolean isAdType = adLinkType == 0;
                            if (isAdType) {
                                adWebFragment.loadUrl(url);
                                fragmentManager.beginTransaction()
                                        .setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                                        .show(adWebFragment)
                                        .commit();
                            }
                            isAdType = adLinkType == 1;
                            if (isAdType) {
                                Intent intent = new Intent(this, SpecialActivity.class);
                                intent.putExtra("url", url);
                                String title = adResult.getString("activityTitle");
                                intent.putExtra("title", title);
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                }
                case R.id.live_report_imageview:
                {
                    AnchorStatsTracker.trackReport();
                    dismissAnchorInfo();
                    break;
                }
                case R.id.live_middle_nav_public_chat:
                {
                    // The three middle tabs pass 0, 12 and 2, but onRoomTypeChanged takes the same
                    // path for every value.
                    onRoomTypeChanged(0);
                    speakFragment.hideKeyboardAndHidePanel();
                    speakFragment.hideEmojiPanel();
                    speakFragment.refreshDeleteButton();
                    String eventName = "live_publicchat1";
                    String categoryName = "直播间";
                    String actionName = "聊天";
                    DATracker.getInstance().trackEvent(eventName, categoryName, actionName);
                    break;
                }
                case R.id.live_middle_nav_contribute:
                {
                    onRoomTypeChanged(12);
                    speakFragment.hideKeyboardAndHidePanel();
                    speakFragment.hideEmojiPanel();
                    String eventName = "live_contribute1";
                    String categoryName = "直播间";
                    String actionName = "贡献";
                    DATracker.getInstance().trackEvent(eventName, categoryName, actionName);
                    break;
                }
                case R.id.live_middle_nav_audience:
                {
                    onRoomTypeChanged(2);
                    speakFragment.hideKeyboardAndHidePanel();
                    speakFragment.hideEmojiPanel();
                    String eventName = "live_audience1";
                    String categoryName = "直播间";
                    String actionName = "观众";
                    DATracker.getInstance().trackEvent(eventName, categoryName, actionName);
                    break;
                }
                case R.id.ml_live_gift_layout:
                {
                    AnchorStatsTracker.trackGift();
                    showGiftPanel();
                    break;
                }

                case R.id.ml_live_follow:
                {
                    String eventName = "live_focus1";
                    String categoryName = "直播间";
                    String actionName = "关注";
                    DATracker.getInstance().trackEvent(eventName, categoryName, actionName);
                    AnchorStatsTracker.trackFollow();
                    // The follow button goes through fetchTopSkin, which sends the follow or
                    // unfollow action.
                    fetchTopSkin();
                    break;
                }
                case R.id.ml_live_audience:
                {
                    AnchorStatsTracker.trackAudience();
                    showAudiencePanel();
                    break;
                }
                case R.id.ml_live_share:
                {
                    AnchorStatsTracker.trackShare();
                    showSharePanel();
                    break;
                }
                case R.id.live_anchor_name_layout:
                {
                    AnchorStatsTracker.trackAnchorName();
                    showAnchorInfo();
                    break;
                }
                default:
                    break;
            }
        } catch(Exception e) {
            // Every exception from any branch is printed and sent to the tracker, so a failed
            // click never leaves this method.
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
    // 创建页面时的初始化。
    @Override
    public void onCreate(Bundle bundle) {
        Bundle savedInstanceState = bundle;
        // The window feature and window setup come before super.onCreate and setContentView,
        // because Android accepts requestFeature only before content is added.
        getWindow().requestFeature(1);
        WindowUtils.setupWindow(getApplicationContext(), getWindow());
        // Any session left from an earlier live room is released before a new one is set up with
        // the application context.
        boolean isSessionActive = MLLiveSession.getInstance().isActive();
        if (isSessionActive) {
            MLLiveSession.release();
        }
        Context context2 = getApplicationContext();
        MLLiveSession.getInstance().init(context2);
        super.onCreate(bundle);
        activityInstance = this;
        PowerManager powerManager = (PowerManager) getSystemService("power");
        wakeLock = powerManager.newWakeLock(26, "LiveRoom");
        // Values saved before a restart come first. An intent that carries a roomId then overrides
        // the room, type and platform; without one, the saved or inherited values stay.
        if (savedInstanceState != null) {
            roomId = savedInstanceState.getInt("roomId");
            roomType = savedInstanceState.getInt("roomType");
            platform = savedInstanceState.getInt("plat");
        }
        try {
            int intExtraStart = -1;
            int intExtraEnd=getIntent().getIntExtra("roomId", intExtraStart);
            if (intExtraEnd != -1) {
                roomId = getIntent().getIntExtra("roomId", intExtraStart);
                roomType = getIntent().getIntExtra("roomType", 0);
                platform = getIntent().getIntExtra("plat",0);
                fromLiveRemind = getIntent().getBooleanExtra("isFromLiveRemind", false);
                // When opened from a live reminder, any open ChatRoomActivity or FamilyActivity
                // that is not already finishing is closed.
                if (fromLiveRemind) {
                    VshowApplication appContext = (VshowApplication)getApplication();
                    for (Activity activity : appContext.getActivities()) {
                        if (activity != null && !activity.isFinishing()
                                && (activity instanceof ChatRoomActivity || activity instanceof FamilyActivity)) {
                            activity.finish();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        VshowPreferences prof  = VshowPreferences.getInstance(this);
        // The room id is written to preferences here and reset to 0 in onDestroy.
        prof.putInt("roomId", roomId);
        setCurrentRoom(roomId);
        // Everything below depends on this layout: initViews binds its views, and initFragments
        // then finds its fragments and needs recommendLayout from initViews.
        setContentView(R.layout.ml_live);
        fragmentManager = getSupportFragmentManager();
        initViews();
        // Created before any room JSON can arrive, because parseRoomJson hands every message to
        // it.
        messageHandler2 = new MLLiveMessageHandler(this, handler);
        initFragments();

        ConnectionChangeReceiver.listeners.add(this);
        // Runs after initViews because it uses guideLayout and the guide images.
        initRoomComponents();
        gestureDetector = new GestureDetector(this, this);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Badge icons are decoded at a quarter of their width and height, in RGB_565, and cached
        // in memory and on disk.
        options.inSampleSize = 4;
        Bitmap.Config RGB_565 = Bitmap.Config.RGB_565;
        ImageScaleType IN_SAMPLE_INT = ImageScaleType.IN_SAMPLE_INT;
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).decodingOptions(options).cacheOnDisk(true).bitmapConfig(RGB_565).imageScaleType(IN_SAMPLE_INT).build();
        historyStore = new SearchHistoryStore(this);
        startRefreshTimer();
        // The controllers are created after initViews and initFragments but before
        // requestAccessToken, because onRoomInfoLoaded uses both. The gift controller is
        // registered as a chat message callback, and the gift tip shows while its data is not
        // loaded yet.
        chatController = new GuardController(this);
        giftController = new BobiFormatter(this);
        addChatMessage(giftController);
        if (!giftController.isLoaded())
            setGiftTipVisible(true);
        requestAccessToken();
        loadUserStatus();
    }


    // 释放资源的方法。
    @Override
    protected void onDestroy() {
        // Clears the stored room id, disconnects chat and removes this activity from the
        // class-level network listener list, which would otherwise keep it reachable. It then
        // cancels both timers and releases the popup helper and session.
        super.onDestroy();
        VshowPreferences prof = VshowPreferences.getInstance(this);
        prof.putInt("roomId", 0);
        disconnectChat();
        ConnectionChangeReceiver.listeners.remove(this);
        if (timer != null) {
            timer.cancel();
        }
        if (secondTimer != null) {
            secondTimer.cancel();
        }
        PrivateSpeakPopup.release();
        MLLiveSession.release();
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press while the emoji window is visible only closes that window. Returning true
        // consumes the key, so onBackPressed does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean emojiWindowVisability = isEmojiWindowVisible();
            if (emojiWindowVisability) {
                RelativeLayout emojiWindow = (RelativeLayout) speakFragment.getView()
                        .findViewById(R.id.live_emoji_window);
                emojiWindow.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode,event);
    }
    @Override
    public void onLongPress(MotionEvent arg0) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        try {
            // A "success" extra only drops the current user and reconnects chat through
            // loadUserStatus. Otherwise a nonzero roomId that differs from the current one
            // finishes this screen and opens that room through the reminder path; the same room is
            // ignored.
            boolean needRefreshUser = intent.getBooleanExtra("success", false);
            if (needRefreshUser) {
                currentUser = null;
                disconnectChat();
                loadUserStatus();
                return;
            }
            int intentRoomId = intent.getIntExtra("roomId", 0);
            if (intentRoomId != 0) {
                if(intentRoomId != this.roomId) {
                    this.roomId = intentRoomId;
                    this.fromLiveRemind = false;
                    finish();
                    Context context = this;
                    ActivityNavigator.launchRoomFromRemind(context, intentRoomId, 0, 1, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released here and acquired again in onResume, keeping the wake lock tied to the
        // foreground.
        if (wakeLock != null)
            wakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on each start and removed in onStop, so the chat controller gets callbacks
        // only while the screen is started.
        addChatMessage(chatController);
        bindPopupWindow();
    }

    @Override
    protected void onStop() {
        removeChatMessage(chatController);
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the video area first closes the keyboard and emoji panel. The gesture
        // callbacks here all return false, so the touch is not consumed and the view's click
        // listener still runs.
        speakFragment.hideKeyboardAndHidePanel();
        speakFragment.hideEmojiPanel();
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    @Deprecated
    public LiveGiftAnimationFragment getGiftAnimationFragment() {
        return null;
    }

    @Override
    public int getRoomType() {
        return roomId;
    }

    @Override
    public String getRoomIdString() {
        return roomName;
    }

    public PrivateSpeakPopup getPopupHelper() {
        return overlayManager;
    }

    // 切换返回和举报按钮的显示，首次显示后延时自动隐藏
    @Override
    public void refreshRoom() {
        // Cancels any pending auto-hide before toggling. Visible buttons are hidden; hidden ones
        // are shown, with floatingEnabled tracking the state. Only the very first show schedules a
        // hide 4000 ms later, so later shows stay until the next tap.
        if (hideControlsRunnable != null) {
            messageHandler.removeCallbacks(hideControlsRunnable);
        }

        if (floatingEnabled) {
            videoBackButton.setVisibility(View.INVISIBLE);
            reportButton.setVisibility(View.INVISIBLE);
            floatingEnabled = false;
        } else {
            videoBackButton.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.VISIBLE);
            floatingEnabled = true;
            if (this.hideControlsRunnable == null) {
                this.hideControlsRunnable = new HideControlsRunnable(this);
            }
            if(firstToggle) {
                firstToggle = false;
                messageHandler.postDelayed(this.hideControlsRunnable, 4000L);
            }
        }
    }

    public LiveSpeakFragment getSpeakFragment() {
        return speakFragment;
    }
    public String getAnnouncement() {
        return announcement;
    }

    @Override
    public boolean isChatEnabled() {
        return false;
    }
    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }
    public String getAnchorTag() {
        return anchorTag;
    }
    @Override
    public void releasePlayer() {
        showGiftPanel();
    }
}
