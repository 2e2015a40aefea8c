/*
 * Drives the home screen: a pull-to-refresh sticky scroll view holding a banner and a pager of
 * anchor-list tabs, under a title bar with a menu button. The isTaiwan flag picks one of two tab
 * schemes: four radio buttons with an AnchorTypePagerAdapter built here, or a
 * MainAnchorIndicateView given its own tab and region listeners. Pull gestures set isRefreshing,
 * and the LiveRoomCallback methods onLoadFinished, onLoadFailed and onLoadMoreFinished end the
 * refresh and adjust scroll position and pager height. onCreate wires the views and starts the
 * skin, config, update and network work; onResume reloads the push template, reruns a stale
 * refresh and fetches expiring items after login.
 */
package com.netease.vshow.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.AnchorTypePagerAdapter;
import com.netease.vshow.android.dialog.ExitDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.fragment.MainAnchorIndicateView;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.listener.AnchorPanelListener;
import com.netease.vshow.android.callback.LiveRoomCallback;
import com.netease.vshow.android.push.ConfigRequester;
import com.netease.vshow.android.receiver.ConnectionChangeReceiver;
import com.netease.vshow.android.update.UpdateHelper;
import com.netease.vshow.android.update.UpdateRequest;
import com.netease.vshow.android.update.UpdateStarter;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.NetworkUtil;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.utils.WindowUtils;
import com.netease.vshow.android.view.BannerView;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.view.MenuPopupWindow;
import com.netease.vshow.android.view.PullToRefreshStickyScrollView;
import com.netease.vshow.android.view.StickyScrollView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ShareActivity implements android.support.v4.view.ViewPager.OnPageChangeListener,
		CompoundButton.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2<ScrollView>,
		LiveRoomCallback, AnchorPanelListener {
	/**
	 * Set true in onStart and false in onStop, so other code can ask whether this screen is
	 * visible; hasStarted is set in onStart and never cleared here.
	 */
	public static boolean isForeground = false;
	public static boolean hasStarted = false;
	
	/**
	 * Holds the anchor count last seen for the current tab in onLoadFinished, not a room id; a
	 * LayoutHeightRunnable is posted only when the count differs, so repeated loads with the same
	 * count trigger no relayout.
	 */
	private int lastRoomId;

	Activity activity;
	VshowPreferences preferences;

	/** titleBar */
	View titleBar;
	private ImageButton moreButton;
	private View searchButton;
	/**
	 * Passed to MenuPopupWindow.setMode each time the menu opens; nothing in this class changes it
	 * from 0.
	 */
	int popupMode = 0;

	/** scrollView */
	PullToRefreshStickyScrollView pullToRefreshScrollView;
	StickyScrollView scrollView;
	long lastPressTime;

	/** banner */
	BannerView banner;
	/**
	 * Starts at 0, so the first onResume always sees more than five minutes elapsed and posts a
	 * scroll-to-top runnable.
	 */
	private long lastRefreshTime;

	/** anchor */
	ViewPager anchorPager;

	/** set on create; the expiring items are requested on the next logged-in resume */
	private boolean needsUserExpItems = false;

	/** anchor indicator */
	private List<RadioButton> tabButtons;
	/**
	 * Computed in onCreate only on the isTaiwan branch, as a dimension in pixels divided by the
	 * display density.
	 */
	private float selectedTextSize;
	private float unselectedTextSize;

	/** special anchor layout */
	private ViewGroup indicatorLayout;
	MainAnchorIndicateView anchorIndicateView;
	private View taiwanTabLayout;

	/**
	 * Index of the selected pager page; load callbacks compare against it so results for other
	 * tabs do not resize the pager.
	 */
	int currentTab = 0;
	/**
	 * Passed for the current tab to updateFragment on pull down; no code here writes to it, so
	 * each entry stays 0.
	 */
	final int[] tabScrollOffsets = { 0, 0, 0, 0, 0 };
	AnchorTypePagerAdapter anchorAdapter;
	private Resources resources;
	/**
	 * Guards the pull gestures: set when a pull starts a load, cleared by onLoadFinished,
	 * onLoadFailed or a rejected pull.
	 */
	boolean isRefreshing = false;
	LoadView loadView;

	private UpdateStarter updateHelper;

	/**
	 * Created while the activity is constructed on the main thread, so posted runnables run on the
	 * UI thread.
	 */
	private final Handler handler = new Handler();

	/**
	 * Login state at the last check; onResume compares against it to rebuild the options menu only
	 * when login changes.
	 */
	private boolean wasLoggedIn;

	/** skips the next scroll adjustment after a pull-up load */
	private boolean scrollSuppressed = false;

	/**
	 * Created lazily on register and set back to null on unregister, so a later register builds a
	 * fresh receiver.
	 */
	private BroadcastReceiver windowRemindReceiver;

	/**
	 * The image loads asynchronously; the bitmap goes to MainBackgroundImageListener, which is
	 * handed this activity.
	 */
	void loadHomeTopSkin(final String skinUrl) {
		Logger.d("HomeDebug", "loadHomeTopSkin: " + skinUrl);
		ImageLoader.getInstance().loadImage(skinUrl,
				new MainBackgroundImageListener(
						MainActivity.this));
	}

	/**
	 * Only main_tab1 gets a DoubleTapClickListener; other tabs get no click listener here.
	 */
	private void bindTabClicks() {
		findViewById(R.id.main_tab1).setOnClickListener(
				new DoubleTapClickListener(MainActivity.this));
	}

	/**
	 * Sends the LoginInfo token, timestamp, random value and user id with categories prop, car and
	 * vip and roomId 0; the reply goes to ExpireItemsResponseHandler. onResume calls it only while
	 * logged in and needsUserExpItems is set.
	 */
	private void requestUserTobeExpItems() {
		RequestParams params = new RequestParams();
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("userId", LoginInfo.getUserId());
		params.put("category", "prop,car,vip");
		params.put("roomId", 0);
		HttpHelper.getObject("https://www.liveshow.example/spe-data/api/item/getUserTobeExpItems.htm", params,
				new ExpireItemsResponseHandler(this));
	}

	/**
	 * Registered through LocalBroadcastManager, so only broadcasts sent in this process with the
	 * single action below reach the receiver.
	 */
	private void registerWindowRemindReceiver() {
		if (windowRemindReceiver == null) {
			windowRemindReceiver = new WindowRemindReceiver(MainActivity.this);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.netease.vshow.android.notification_app_window_remind_action");
		LocalBroadcastManager.getInstance(this).registerReceiver(windowRemindReceiver, intentFilter);
	}

	/**
	 * Nulling the field makes a second call a no-op and lets a later register build a new
	 * receiver.
	 */
	private void unregisterWindowRemindReceiver() {
		if (windowRemindReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(windowRemindReceiver);
			windowRemindReceiver = null;
		}
	}

	/**
	 * Requests the pictures for the home_top module of the common source; what happens with the
	 * reply is up to HomeTopResponseHandler.
	 */
	final void requestHomeTopSkin() {
		Logger.d("HomeDebug", "getHomeTopSkin");
		RequestParams params = new RequestParams();
		params.put("source", "common");
		params.put("module", "home_top");
		HttpHelper.getObject("http://www.liveshow.example/spe-data/api/skin/getPics.htm", params,
				new HomeTopResponseHandler(this));
	}

	/**
	 * Home data loading here is a single config request whose reply goes to
	 * PunchCardSwitchResponseHandler.
	 */
	private void loadHomeData() {
		ConfigRequester.request(new PunchCardSwitchResponseHandler(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so a stored templateId causes a template request each time the
		// screen returns.
		loadPushTemplate();

		// refresh again when more than 5 minutes have passed since the last refresh
		if (pullToRefreshScrollView != null && System.currentTimeMillis() - lastRefreshTime > 5 * 60 * 1000) {
			// The timestamp is updated before posting so quick successive resumes queue one
			// runnable; for example a resume at 301 s after the last refresh posts, and one at 302
			// s skips.
			lastRefreshTime = System.currentTimeMillis();
			pullToRefreshScrollView.postDelayed(new ScrollToTopRunnable(
					MainActivity.this), 1000);
		}

		// Auto scroll starts only when the banner has content; onPause stops it again.
		if (!banner.isEmpty()) {
			banner.startAutoScroll();
		}

		// supportInvalidateOptionsMenu makes the menu rebuild for the new login state.
		if (wasLoggedIn != LoginInfo.isLogin()) {
			wasLoggedIn = LoginInfo.isLogin();
			supportInvalidateOptionsMenu();
		}
		// The flag is cleared after the request, so expiring items are fetched once per onCreate;
		// if the user is not logged in the flag stays set until a logged-in resume.
		if (LoginInfo.isLogin() && needsUserExpItems) {
			requestUserTobeExpItems();
			needsUserExpItems = false;
		}
	}

	/**
	 * Must run before setContentView and super.onCreate, because Window.requestFeature throws once
	 * content has been added. Unless WindowUtils' device check matches, the title bar is removed;
	 * otherwise the window gets an overlaid action bar, a separate theme, cleared display options
	 * and a back icon.
	 */
	@SuppressLint("NewApi")
	public void configureWindow() {
		if (!WindowUtils.isMeizu()) {
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		} else {
			getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
			setTheme(R.style.AppThemeForMeizu);
			requestWindowFeature(Window.FEATURE_ACTION_BAR);
			WindowUtils.configureActionBar(getActionBar(), true);
			getActionBar().setDisplayOptions(0);
			WindowUtils.setBackIcon(getActionBar(), getResources().getDrawable(
					R.drawable.mz_ic_sb_back));
		}
	}

	/**
	 * Loads the template image.
	 */
	public void loadBanner(String bannerUrl, final Context context, final String tabText, final String titleTxt,
			final String buttonTxt, final String buttonLink, final String titleColor, final String bannerLink,
			final int templateType, final int buttonLinkType, final int roomType, final int roomId, final int showTitle) {
		// Every banner field is handed to TemplateImageListener, which acts on them once the image
		// has loaded.
		ImageLoader.getInstance().loadImage(bannerUrl, new TemplateImageListener(
				MainActivity.this, bannerUrl, tabText, titleTxt, buttonTxt, buttonLink, titleColor, bannerLink, templateType, buttonLinkType, roomType, roomId, showTitle));
	}

	public void loadPushTemplate() {
		// A templateId of -1 means no template is stored, and then no request is sent; params are
		// added only when jsonParams is present.
		int templateId = preferences.getInt("templateId", -1);
		String params = preferences.getString("jsonParams", null);
		if (templateId != -1) {
			RequestParams requestParams = new RequestParams();
			requestParams.put("templateId", templateId);
			if (params != null) {
				requestParams.put("params", params);
			}
			HttpHelper.getObject("http://www.liveshow.example/spe-data/api/push/get_template.htm", requestParams,
					new TemplateInfoResponseHandler(this, templateId));
		}

	}

	/**
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	public void onPageSelected(int position) {
		// Keeps the checked radio button or the indicator tab in step with swipes before recording
		// the new tab.
		if (AppConfig.isTaiwan) {
			tabButtons.get(position).setChecked(true);
		} else {
			anchorIndicateView.selectTab(position);
		}
		currentTab = position;
		anchorAdapter.resumeFragment(position);
	}

	/**
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int,
	 *      float, int)
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Called when loading a tab's list failed.
	 */
	@Override
	public void onLoadFailed(int position, Fragment fragment) {
		// Ends the pull indicator, clears the flag and shows the retry view whichever tab failed.
		pullToRefreshScrollView.onRefreshComplete();
		isRefreshing = false;
		loadView.showRetry();
	}

	/**
	 * Called when a tab's list has loaded; the pager is resized when the
	 * count of the current tab changed.
	 */
	@Override
	public void onLoadFinished(int position, Fragment fragment, int anchor_count) {
		pullToRefreshScrollView.onRefreshComplete();
		isRefreshing = false;
		// Only the visible tab with a positive count can resize the pager. Example: first load
		// with 20 anchors moves lastRoomId from 0 to 20 and posts a resize after 200 ms; a later
		// load of 20 posts nothing; a tab with 15 posts again.
		if (position == currentTab && anchor_count > 0) {
			if (lastRoomId != anchor_count) {
				lastRoomId = anchor_count;
				handler.postDelayed(new LayoutHeightRunnable(this,
						anchor_count), 200L);
			}
		}
		// The load view is hidden after every finished load, including those for tabs other than
		// the current one.
		loadView.hideAll();
	}

	/**
	 * @see com.netease.vshow.android.listener.LiveRoomCallback#onLoadMoreFinished(int,
	 *      android.support.v4.app.Fragment, int)
	 */
	@Override
	public void onLoadMoreFinished(int state, Fragment fragment, int roomCount) {
		// After a pull-up load the adjustment is skipped once, then scrollSuppressed is reset.
		// Otherwise the target is the top of the tab strip: with the strip at 600, a scroll
		// position of 400 is kept and 900 is pulled back to 600.
		if (scrollSuppressed == false) {
			final int scrollY;
			if (anchorIndicateView != null) {
				scrollY = anchorIndicateView.getTop();
			} else if (taiwanTabLayout != null) {
				scrollY = taiwanTabLayout.getTop();
			} else {
				scrollY = 0;
			}
			if (Math.abs(scrollView.getScrollY()) < scrollY) {
				scrollView.scrollTo(0, scrollView.getScrollY());
			} else {
				scrollView.scrollTo(0, scrollY);
			}
		}
		scrollSuppressed = false;
	}

	/**
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
	 */
	@Override
	public void onPageScrollStateChanged(int position) {
	}

	/**
	 * @see com.netease.vshow.android.listener.AnchorPanelListener#onNetworkChanged(int,
	 *      boolean)
	 */
	@Override
	public void onNetworkChanged(int id, boolean shown) {
		// Only a disconnect shows a toast; the id is not used.
		if (!shown) {
			Toast.makeText(activity, getResources().getString(R.string.toast_net_disconnect),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Pull down: refreshes the banner and the current tab.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		DATracker.getInstance().trackEvent("home_pulldown", "首页", "首页下拉 首页下拉");

		// Without a network the indicator is ended at once so it does not keep spinning.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			pullToRefreshScrollView.onRefreshComplete();
			isRefreshing = false;
			String networkToast = getResources().getString(R.string.net_bad_toast);
			Toast.makeText(activity, networkToast, Toast.LENGTH_SHORT).show();
			return;
		}

		// A pull while a load is in progress ends the indicator and clears the flag without
		// starting a new load, so the next pull starts fresh.
		if (isRefreshing) {
			pullToRefreshScrollView.onRefreshComplete();
			isRefreshing = false;
			return;
		}

		isRefreshing = true;

		// The banner is reloaded only while it is visible.
		if (banner.getVisibility() == View.VISIBLE) {
			banner.reload();
		}

		// The isTaiwan scheme refreshes the current tab through the adapter; the other scheme asks
		// the indicator view to make sure its data is loaded.
		if (AppConfig.isTaiwan) {
			if (anchorAdapter != null) {
				anchorAdapter.updateFragment(currentTab, tabScrollOffsets[currentTab]);
			}
		} else {
			anchorIndicateView.ensureDataLoaded();
		}
	}

	/**
	 * Pull up: loads more of the current tab.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		DATracker.getInstance().trackEvent("home_pullup", "首页", "首页上拉 首页上拉");
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			pullToRefreshScrollView.onRefreshComplete();
			isRefreshing = false;
			String networkToast = getResources().getString(R.string.net_bad_toast);
			Toast.makeText(activity, networkToast, Toast.LENGTH_SHORT).show();
			return;
		}
		if (isRefreshing) {
			pullToRefreshScrollView.onRefreshComplete();
			isRefreshing = false;
			return;
		}

		// scrollSuppressed is set before pauseFragment so the following onLoadMoreFinished leaves
		// the scroll position alone; without an adapter only isRefreshing is set.
		isRefreshing = true;
		if (anchorAdapter != null) {
			scrollSuppressed = true;
			anchorAdapter.pauseFragment(currentTab);
		}
	}

	@Override
	public void finish() {
		// The update helper is released after super.finish.
		super.finish();
		if (updateHelper != null) {
			updateHelper.release();
		}
	}

	@Override
	public void onBackPressed() {
		// Back never finishes the activity directly; it shows an ExitDialog instead.
		ExitDialog exitDialog = new ExitDialog();
		exitDialog.show(getSupportFragmentManager(),
				"exitApplicationDialogFragment");
	}

	/**
	 * Changes the text size of a tab button when it is checked or unchecked.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Registered only on the four radio buttons of the isTaiwan scheme.
		if (isChecked) {
			buttonView.setTextSize(selectedTextSize);
		} else {
			buttonView.setTextSize(unselectedTextSize);
		}
	}

	public void onClick(View v) {
		// The menu button and its layout open the popup anchored on moreButton; a title bar tap
		// smooth-scrolls to the top; each tab button selects pages 0 to 3 with animation, drops
		// its own focusability and logs a tracking event.
		switch (v.getId()) {
		case R.id.main_more_button:
		case R.id.main_more_btn_layout:
			MenuPopupWindow popupWindow = new MenuPopupWindow(activity);
			popupWindow.setMode(popupMode);
			popupWindow.toggleDropDown(moreButton);
			DATracker.getInstance().trackEvent("home_duo", "首页", "右上角按钮-更多");
			break;
		case R.id.layout_main_title_bar:
			scrollView.smoothScrollTo(0, 0);
			break;
		case R.id.main_anchor_selected_btn:
			anchorPager.setCurrentItem(0, true);
			findViewById(R.id.main_anchor_selected_btn).setFocusable(false);
			DATracker.getInstance().trackEvent("home_cat_selected", resources.getString(R.string.home), "分类位置" + resources.getString(R.string.home_selected));
			break;
		case R.id.main_anchor_actor_btn:
			anchorPager.setCurrentItem(1, true);
			findViewById(R.id.main_anchor_actor_btn)
					.setFocusable(false);
			DATracker.getInstance().trackEvent("home_cat_actor", resources.getString(R.string.home), "分类位置" + resources.getString(R.string.home_actor));
			break;
		case R.id.main_anchor_risingstar_btn:
			anchorPager.setCurrentItem(2, true);
			findViewById(R.id.main_anchor_risingstar_btn).setFocusable(false);
			DATracker.getInstance().trackEvent("home_cat_risingstar", resources.getString(R.string.home), "分类位置" + resources.getString(R.string.home_risingstar));
			break;
		case R.id.main_anchor_mainland_btn:
			anchorPager.setCurrentItem(3, true);
			findViewById(R.id.main_anchor_mainland_btn).setFocusable(false);
			DATracker.getInstance().trackEvent("home_cat_mainland", resources.getString(R.string.home), "分类位置" + resources.getString(R.string.home_mainland));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window is configured and its background cleared before super.onCreate and
		// setContentView, as requestFeature demands.
		configureWindow();
		getWindow().setBackgroundDrawable(null);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		activity = this;
		resources = activity.getResources();

		// Campaign tracking is enabled before any tracked event is sent from this screen.
		DATracker.getInstance().enableCampaign();

		preferences = VshowPreferences.getInstance(getApplicationContext());

		registerWindowRemindReceiver();
		// Process chat notif click
		Logger.i("MainActivity", "test----->create");
		// A chat notification opens ChatRoomActivity with the group and anchor extras; a
		// live-remind notification launches the room with roomId defaulting to -1 and roomType to
		// 0. Any exception is printed so bad extras cannot stop onCreate; onNewIntent repeats the
		// same routing for a running instance.
		try {
			boolean isFromChatNotification = getIntent().getBooleanExtra(
					"isFromChatNotification", false);

			if (isFromChatNotification) {
				Intent intent = new Intent(
						MainActivity.this, ChatRoomActivity.class);
				intent.putExtra("groupId",
						getIntent().getStringExtra("groupId"));
				intent.putExtra("groupName",
						getIntent().getStringExtra("groupName"));
				intent.putExtra("anchorId",
						getIntent().getStringExtra("anchorId"));
				intent.putExtra("isFromChatNotification", true);
				startActivity(intent);
				Logger.i("MainActivity", "test----->1");
			} else { // other notification
				boolean isFromLiveRemind = getIntent().getBooleanExtra(
						"isFromLiveRemind", false);
				if (isFromLiveRemind) {// live remind notification
					int anchorId = getIntent().getIntExtra("roomId", -1);
					int roomType = getIntent().getIntExtra("roomType", 0);
					ActivityNavigator.launchRoomFromRemind(MainActivity.this,
							anchorId, roomType, 0, true);
					Logger.i("MainActivity", "test----->2");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		/** scrollView */
		titleBar = findViewById(R.id.layout_main_title_bar);
		// init pullToRefreshScrollView
		pullToRefreshScrollView = (PullToRefreshStickyScrollView) findViewById(R.id.main_scroll_view_bobo);
		// This activity handles both pull directions.
		pullToRefreshScrollView.setOnRefreshListener(this);
		scrollView = (StickyScrollView) pullToRefreshScrollView.getRefreshableView();
		scrollView.setSmoothScrollingEnabled(true);
		pullToRefreshScrollView.getLoadingLayoutProxy().setPullLabel(
				getResources().getString(
						R.string.pull_refresh_listview_pull_up_refresh_label));

		/** titleBar */
		searchButton = findViewById(R.id.search_button);
		moreButton = (ImageButton) findViewById(R.id.main_more_button);

		/** banner */
		banner = (BannerView) findViewById(R.id.main_banner_view);

		/** anchor */
		anchorPager = (ViewPager) findViewById(R.id.main_anchor_pager);
		anchorPager.setOnPageChangeListener(this);
		bindTabClicks();
		// The non-isTaiwan branch leaves tabButtons and anchorAdapter null, and the views it reads
		// are used instead.
		if (!AppConfig.isTaiwan) {
			tabButtons = null;
			anchorIndicateView = (MainAnchorIndicateView) findViewById(R.id.main_anchor_tab_layout);
			anchorIndicateView.setVisibility(View.VISIBLE);
			anchorIndicateView.setBannerView(banner);
			indicatorLayout = (ViewGroup) findViewById(R.id.main_anchor_indicator);
			// One offscreen page here against four on the other branch, where every tab fragment
			// stays alive.
			anchorPager.setOffscreenPageLimit(1);
			anchorIndicateView.setTabSelectListener(new MainTypeListener(this));
			anchorIndicateView.setRegionSelectListener(new ProvinceSelectListener(this));
		} else {
			anchorAdapter = new AnchorTypePagerAdapter(getSupportFragmentManager(), this);
			anchorPager.setAdapter(anchorAdapter);
			tabButtons = new ArrayList<RadioButton>(4);
			taiwanTabLayout = findViewById(R.id.main_anchor4taiwan_tab_layout);
			taiwanTabLayout.setVisibility(View.VISIBLE);
			indicatorLayout = (ViewGroup) findViewById(R.id.main_anchor_indicator4taiwan);
			// add tab buttons to list
			tabButtons.add((RadioButton) indicatorLayout
					.findViewById(R.id.main_anchor_selected_btn));
			tabButtons.add((RadioButton) indicatorLayout
					.findViewById(R.id.main_anchor_actor_btn));
			tabButtons.add((RadioButton) indicatorLayout
					.findViewById(R.id.main_anchor_risingstar_btn));
			tabButtons.add((RadioButton) indicatorLayout
					.findViewById(R.id.main_anchor_mainland_btn));

			// init text size
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Dividing by density turns pixels into the unit setTextSize(float) expects; a
			// 42-pixel dimension at density 3 gives 14.
			float scale = metrics.density;
			unselectedTextSize = getResources().getDimension(
					R.dimen.main_anchor_indicate_text_size)
					/ scale;
			selectedTextSize = getResources().getDimension(
					R.dimen.main_anchor_indicate_text_size)
					/ scale;
			((RadioButton) indicatorLayout
					.findViewById(R.id.main_anchor_selected_btn))
					.setOnCheckedChangeListener(this);
			((RadioButton) indicatorLayout
					.findViewById(R.id.main_anchor_actor_btn))
					.setOnCheckedChangeListener(this);
			((RadioButton) indicatorLayout
					.findViewById(R.id.main_anchor_risingstar_btn))
					.setOnCheckedChangeListener(this);
			((RadioButton) indicatorLayout
					.findViewById(R.id.main_anchor_mainland_btn))
					.setOnCheckedChangeListener(this);

			anchorPager.setOffscreenPageLimit(4);
		}

		// Restores the page saved by onSaveInstanceState under currentItem, otherwise starts on
		// page 0.
		if (savedInstanceState != null) {
			int restoreItem = savedInstanceState.getInt("currentItem", 0);
			anchorPager.setCurrentItem(restoreItem);
		} else {
			anchorPager.setCurrentItem(0);
		}

		// check updating
		ConnectionChangeReceiver.listeners.add(this);
		// The update helper is a shared instance given this context; finish releases it.
		updateHelper = UpdateHelper.getInstance();
		updateHelper.setContext(this);
		updateHelper.addRequest(new UpdateRequest(), true);
		updateHelper.start();

		// Baseline for the login comparison in onResume.
		wasLoggedIn = LoginInfo.isLogin();

		// init load view
		loadView = (LoadView) findViewById(R.id.load_view);
		loadView.setRetryListener(new NetworkRefreshClickListener(MainActivity.this));

		// request home_top background image
		requestHomeTopSkin();
		// load home data
		loadHomeData();

		// With a network the loading view shows until a load callback hides it; without one a
		// toast and the retry view appear.
		if (NetworkUtil.isNetworkAvailable(activity)) {
			loadView.showLoading();
		} else {
			String noNetworkToast = getResources().getString(R.string.net_bad_toast);
			Toast.makeText(activity, noNetworkToast, Toast.LENGTH_SHORT)
					.show();
			loadView.showRetry();
		}

		// needs to get user experiences property
		needsUserExpItems = true;
		// mark the data as not uploaded yet
		preferences.putBoolean("has_upload_data", false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes both registrations made in onCreate.
		unregisterWindowRemindReceiver();
		ConnectionChangeReceiver.listeners.remove(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is swallowed so it never reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Routes the new intent's extras; getIntent is not replaced, so later calls still see the
		// original intent.
		super.onNewIntent(intent);
		Logger.i("MainActivity", "test----->onNewIntent");
		try {
			boolean isFromChatNotification = intent.getBooleanExtra(
					"isFromChatNotification", false);

			if (isFromChatNotification) {
				Intent intentGoToChatRoom = new Intent(
						MainActivity.this, ChatRoomActivity.class);
				intentGoToChatRoom.putExtra("groupId",
						intent.getStringExtra("groupId"));
				intentGoToChatRoom.putExtra("groupName",
						intent.getStringExtra("groupName"));
				intentGoToChatRoom.putExtra("anchorId",
						intent.getStringExtra("anchorId"));
				intentGoToChatRoom.putExtra("isFromChatNotification", true);
				startActivity(intentGoToChatRoom);
				Logger.i("MainActivity", "test----->1  onnewIntent");
			} else {
				boolean isFromLiveRemind = intent.getBooleanExtra(
						"isFromLiveRemind", false);
				if (isFromLiveRemind) {// live remind notification
					int roomId = intent.getIntExtra("roomId", -1);
					int roomType = intent.getIntExtra("roomType", 0);
					ActivityNavigator.launchRoomFromRemind(MainActivity.this,
							roomId, roomType, 0, true);
					Logger.i("MainActivity", "test----->2  onnewIntent"
							+ roomId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with startAutoScroll in onResume.
		banner.stopAutoScroll();
	}

	@Override
	protected void onStart() {
		super.onStart();
		isForeground = true;
		hasStarted = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isForeground = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The current page is stored before super so onCreate can restore it.
		outState.putInt("currentItem", anchorPager.getCurrentItem());
		super.onSaveInstanceState(outState);
	}
}
