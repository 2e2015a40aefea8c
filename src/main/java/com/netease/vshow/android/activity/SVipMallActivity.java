/*
 * SVip mall screen with two pager pages kept in step with two radio tabs. onCreate finds the
 * views, resets to a loading state and fetches the gift list, whose callback receives this
 * activity. onResume fetches the balance when logged in, and updateBalance passes that balance to
 * the pager adapter. The title bar's back button closes the screen, and its user-item link opens
 * UserItemActivity or a login prompt.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.SVipMallPagerAdapter;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.SVipMallGift;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.AmountUtils;
import com.netease.vshow.android.utils.WindowUtils;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

public class SVipMallActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	LoadView loadView;

	View indicatorGroupView;
	View contentLayout;
	ImageView indicatorLeaves;
	private TextView userItemText;
	private Button backButton;

	ViewPager pager;
	SVipMallPagerAdapter pagerAdapter;

	private RadioGroup indicatorGroup;
	private List<RadioButton> indicatorButtons;
	private RadioButton skinTabButton;
	private RadioButton giftTabButton;
	private double bocoinBalance = 0;

	private int currentPage = 0;

	/**
	 * reloadMall clears this list and giftCache before each fetch.
	 */
	List<SVipMallGift> gifts = new ArrayList<SVipMallGift>();
	private List<SVipMallGift> giftCache = new ArrayList<SVipMallGift>();

	/**
	 * Fields are read in order. The first missing or mistyped key throws, the remaining setters
	 * are skipped, and a partly filled gift is still returned, never null.
	 */
	SVipMallGift parseGift(org.json.JSONObject jsonObject) {
		SVipMallGift gift = new SVipMallGift();
		try {
			gift.setGiftId(jsonObject.getInt("giftId"));
			gift.setName(jsonObject.getString("name"));
			gift.setType(jsonObject.getInt("type"));
			gift.setImageUrl(jsonObject.getString("hdImageUrl"));
			gift.setEffect(jsonObject.getInt("effect"));
			gift.setPrice(jsonObject.getDouble("price"));
			gift.setGiftGroup(jsonObject.getString("giftGroup"));
			gift.setStatus(jsonObject.getInt("status"));
			gift.setDayBuyLimit(jsonObject.getInt("dayBuyLimit"));
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		return gift;
	}

	void updateBalance(double balance) {
		bocoinBalance = balance;
		getString(R.string.mall_titlebar_bocoin)
				.replace("BOCOIN_NUM", AmountUtils.format(bocoinBalance))
				.replace("BOCOIN_IMG", "<img src='2130838587'/>");

		// pagerAdapter is null until initViews creates it; initViews then calls updateBalance(0),
		// so the adapter starts at zero.
		if (pagerAdapter != null)
			pagerAdapter.setRatio(bocoinBalance);
	}

	/**
	 * The fade must be set right after startActivity to apply to that transition.
	 */
	private void startActivityWithFade(final Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.mall_titlebar_bt_back);
		backButton.setOnClickListener(this);

		userItemText = (TextView) findViewById(R.id.mall_titlebar_tv_user_item);
		userItemText.setOnClickListener(this);
		loadView = (LoadView) findViewById(R.id.load_view);
		indicatorGroupView = findViewById(R.id.svip_mall_indicator_group);
		contentLayout = findViewById(R.id.svip_mall_layout);
		indicatorLeaves = (ImageView) findViewById(R.id.svip_mall_indicator_group_leaves);

		// 设置loading时的重试按钮事件
		loadView.setRetryListener(new SVipMallClickListener(this));

		indicatorGroup = (RadioGroup) findViewById(R.id.svip_mall_indicator_group);
		indicatorButtons = new ArrayList<RadioButton>(2);
		skinTabButton = (RadioButton) indicatorGroup
				.findViewById(R.id.svip_mall_skin_btn);
		giftTabButton = (RadioButton) indicatorGroup
				.findViewById(R.id.svip_mall_gift_btn);
		giftTabButton.setOnClickListener(this);
		skinTabButton.setOnClickListener(this);
		// The gift button is added first so it sits at index 0 to match page 0, with the skin
		// button at index 1, and onPageSelected can pick a button by page number.
		indicatorButtons.add(giftTabButton);
		indicatorButtons.add(skinTabButton);

		pager = (ViewPager) findViewById(R.id.svip_mall_pager);
		pagerAdapter = new SVipMallPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		// With only two pages, a limit of 2 keeps both pages' fragments alive while switching.
		pager.setOffscreenPageLimit(2);
		currentPage = 0;
		pager.setCurrentItem(currentPage);

		updateBalance(0);
	}

	private void loadGifts() {
		RequestParams params = new RequestParams();
		params.add("userId", LoginInfo.getUserId());
		// Requests the gift list as a JSON array; SVipMallGiftsCallback receives this activity.
		HttpHelper.getArray(
				"https://www.liveshow.example/spe-data/api/item/svipMallGifts.htm",
				params, new SVipMallGiftsCallback(this));
	}

	private void loadBalance() {
		// Skipped when logged out, leaving the balance at its last value, 0 at first.
		if (LoginInfo.isLogin()) {
			RequestParams params = new RequestParams();
			params.put("userId", LoginInfo.getUserId());
			params.put("token", LoginInfo.getNewToken());
			params.put("timeStamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());

			HttpHelper.getObject(
					"https://www.liveshow.example/spe-data/api/getUserBalance.htm",
					params, new SVipMallBalanceCallback(this));
		}
	}

	public void reloadMall() {
		// The tabs and pager are hidden, and loading shows, before the fetch, so a retry from the
		// load view starts from empty lists.
		contentLayout.setBackgroundColor(Color.TRANSPARENT);
		giftCache.clear();
		gifts.clear();
		indicatorGroupView.setVisibility(View.GONE);
		indicatorLeaves.setVisibility(View.GONE);
		pager.setVisibility(View.INVISIBLE);
		loadView.showLoading();
		loadGifts();
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {
	}

	@Override
	public void onPageSelected(int i) {
		// Checking the matching radio button keeps the tabs in step when the user swipes.
		indicatorButtons.get(i).setChecked(true);
		currentPage = i;
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mall_titlebar_bt_back:
			finish();
			break;

		case R.id.mall_titlebar_tv_user_item:
			if (LoginInfo.isLogin()) {
				final Intent intent = new Intent(this, UserItemActivity.class);
				startActivityWithFade(intent);
			} else {
				LoginPromptDialog dialog = new LoginPromptDialog();
				dialog.show(getSupportFragmentManager(),
						"loginWindowDialogFragment");
			}
			break;

		case R.id.svip_mall_gift_btn:
			DATracker.getInstance().trackEvent("svip_shop_auto_tab", "SVip商城",
					"SVip商城座驾tab");
			// The tab clicks animate the pager, which then calls onPageSelected to record
			// currentPage.
			pager.setCurrentItem(0, true);
			break;

		case R.id.svip_mall_skin_btn:
			DATracker.getInstance().trackEvent("svip_shop_skin_tab", "SVip商城",
					"SVip商城礼物tab");
			pager.setCurrentItem(1, true);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature is requested before super.onCreate and setContentView so the window
		// has no title bar.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		WindowUtils.setupWindow(getApplicationContext(), getWindow());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_svip_mall);
		initViews();
		// reloadMall runs after initViews because it uses the views that initViews finds.
		reloadMall();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the screen; held-key repeats go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The balance is fetched on every resume, so it updates after returning from
		// UserItemActivity or a login.
		loadBalance();
	}
}
