/*
 * Shows a purchase screen for one mall prop passed in the launching Intent, where the user picks a
 * 1, 3, 6, 9 or 12 month term and pays in BoCoin. onCreate reads the balance, the launching screen
 * and the Prop, then initViews builds the screen, applies promotion-specific labels and selects
 * one month through selectMonths, which keeps selectedMonths and totalCost in step with the
 * displayed price. Pressing buy checks login and compares boCoinBalance with totalCost, then sends
 * the buy request (or an SVip info request) and shows a loading dialog. Replies to the buy and
 * balance requests both arrive in onSuccess and onFailure, which dismiss that dialog and update
 * the balance, success dialog and limited-count text. onResume asks for the balance again each
 * time the screen comes forward while logged in.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.http.Header;

/**
 * Acts as its own click listener for the buy button, month buttons and balance label, and as the
 * result listener for the buy and balance requests, which onSuccess tells apart by URL.
 */
public class PropPurchaseActivity extends BaseFragmentActivity implements View.OnClickListener, ObjectResultListener {

	/**
	 * Set to this in onCreate; passed to ImageUrlUtils whenever an image getter for HTML text is
	 * built.
	 */
	Activity activity;

	private TextView titleText;
	private Button backButton;
	private TextView bocoinText;

	private ImageView propImage;
	private TextView propNameText;
	private RadioButton month1Radio;
	private RadioButton month3Radio;
	private RadioButton month6Radio;
	private RadioButton month9Radio;
	private RadioButton month12Radio;
	private TextView finalPriceText;
	private Button buyButton;

	private ImageView couponSign1Image;
	private ImageView couponSign3Image;
	private ImageView couponSign6Image;

	private ImageView couponSign9Image;

	private ImageView couponSign12Image;
	private TextView couponPriceText;

	private ImageView carTagImage;

	private TextView buyTipsTitleText;

	TextView buyTipsText;
	TextView qualificationText;

	private TextView buyHintText;

	private View buyTipsLayout;
	private View qualificationLayout;

	// 用户剩余BoCoin
	private double boCoinBalance = 0d;

	// 当前选中的购买月份
	private int selectedMonths;

	// 计算出的总花费
	private double totalCost;

	// 当前道具对象
	Prop prop;

	/**
	 * Built with this activity; initViews posts the time-limited countdown task on it one second
	 * after setup.
	 */
	final Handler handler = new PropPurchaseHandler(this);

	/**
	 * Created lazily on the first buy attempt and reused after that; onSuccess and onFailure
	 * dismiss it when a reply comes back.
	 */
	Dialog loadingDialog;
	
	/**
	 * Class name from the "FromActivity" extra; when it equals SVipMallActivity's name, buying
	 * requests SVip user info instead of calling buyProp.
	 */
	private String fromActivity;

	/**
	 * Stores the balance that hasEnoughBoCoin uses, then renders it by putting the formatted
	 * amount and an inline image tag into the title-bar template; the label is skipped if it has
	 * not been looked up yet.
	 */
	private void setBoCoinBalance(double boCoinBalance) {
		this.boCoinBalance = boCoinBalance;
		String string = getString(R.string.mall_titlebar_bocoin)
				.replace("BOCOIN_NUM", DateUtils.formatAmount(this.boCoinBalance))
				.replace("BOCOIN_IMG", "<img src='2130838587'/>");
		if (bocoinText != null) {
			bocoinText.setText(Html.fromHtml(string,
					ImageUrlUtils.getImageGetter(activity, R.dimen.mall_titlebar_bocoin), null));
		}
	}

	/**
	 * 改变购买属性月份时的处理
	 * @param radioButtonId
	 */
	private void selectMonths(int radioButtonId) {
		// Maps the pressed button id to a term; an id not listed here leaves the previous
		// selectedMonths in place.
		switch (radioButtonId) {
		case R.id.prop_1_m_btn:
			selectedMonths = 1;
			break;
		case R.id.prop_3_m_btn:
			selectedMonths = 3;
			break;
		case R.id.prop_6_m_btn:
			selectedMonths = 6;
			break;
		case R.id.prop_9_m_btn:
			selectedMonths = 9;
			break;
		case R.id.prop_12_m_btn:
			selectedMonths = 12;
			break;
		}

		// Regular prices apply unless the shop favour is type 3, which uses the favour's prices;
		// 12 months takes the yearly price instead of twelve monthly ones. Example: priceMonth 10
		// and priceYear 100 give 30 for 3 months and 100 for 12.
		double newPrice = 0d;
		if (prop.getShopFavour() == null || prop.getShopFavour().getType() != 3) {
			if (selectedMonths == 12) {
				newPrice = prop.getPriceYear();
			} else {
				newPrice = selectedMonths * prop.getPriceMonth();
			}
		} else {
			if (selectedMonths == 12) {
				newPrice = prop.getShopFavour().getNewPriceYear();
			} else {
				newPrice = selectedMonths * prop.getShopFavour().getNewPriceMonth();
			}
		}
		// The price text and coupon label change only when the price differs from totalCost; the
		// same price leaves them and totalCost as they were, so a first computed price of 0 leaves
		// the initial text.
		if (newPrice != totalCost) {
			totalCost = newPrice;
			String price = StringUtils.formatNumber(newPrice);
			finalPriceText.setText(price);
			// A saving is shown for a discounted yearly price at 12 months, or for any term under
			// a type 3 favour.
			if ((hasYearlyDiscount() && selectedMonths == 12)
					|| (prop.getShopFavour() != null && prop.getShopFavour().getType() == 3)) {
				double couponPrice = 0;
				if (prop.getShopFavour() != null && prop.getShopFavour().getType() == 3) {
					if (selectedMonths == 12) {
						Logger.info("MallActivity", "mCurrentProp.getPriceYear()----->"
								+ prop.getPriceYear());
						Logger.info("MallActivity", "mCurrentProp.getPricemonth()----->"
								+ prop.getPriceMonth());
						// Type 3 saving is the regular total minus the favour total; at 12 months
						// it is twelve regular monthly prices minus the favour yearly price.
						couponPrice = selectedMonths * prop.getPriceMonth()
								- prop.getShopFavour().getNewPriceYear();
					} else {
						// Example: priceMonth 10 and newPriceMonth 8 over 3 months saves 3 * (10 -
						// 8) = 6.
						couponPrice = selectedMonths
								* (prop.getPriceMonth() - prop.getShopFavour().getNewPriceMonth());
					}
				} else if (hasYearlyDiscount() && selectedMonths == 12) {
					// Saving is twelve monthly prices minus the yearly price: 12 * 10 - 100 = 20.
					couponPrice = 12 * prop.getPriceMonth() - prop.getPriceYear();
				}

				String couponPriceString = getString(R.string.mall_prop_purchase_coupon)
						.replace("BOCOIN_NUM", DateUtils.formatAmount(couponPrice))
						.replace("BOCOIN_IMG", "<img src='2130838587'/>");
				if (couponPriceText != null) {
					couponPriceText.setVisibility(View.VISIBLE);
					couponPriceText.setText(Html.fromHtml(
							couponPriceString,
							ImageUrlUtils.getImageGetter(activity,
									R.dimen.mall_prop_purchase_coupon_text_size), null));
				}
			} else {
				if (couponPriceText != null) {
					couponPriceText.setVisibility(View.GONE);
				}
			}
		}

		// Car props never show the saving, whatever the branches above chose; this check runs on
		// every call, also when the price did not change.
		if ("car".equals(prop.getCategory()) && couponPriceText != null) {
			couponPriceText.setVisibility(View.GONE);
		}
	}

	/**
	 * 启动界面跳转的fade动画
	 * @param in
	 */
	void startActivityWithFade(final Intent in) {
		// overridePendingTransition has to come right after startActivity so the fade applies to
		// this transition.
		startActivity(in);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Needs a non-null prop. Order matters: later visibility rules for the coupon signs override
	 * earlier ones, and finalPriceText and couponPriceText must be found before the first
	 * selectMonths call.
	 */
	private void initViews() {

		titleText = (TextView) findViewById(R.id.mall_titlebar_tv_title);
		titleText.setText(getResources().getString(R.string.mall_prop_purchase_title));
		backButton = (Button) findViewById(R.id.mall_titlebar_bt_back);
		backButton.setOnClickListener(new PropPurchaseCloseListener(this));

		bocoinText = (TextView) findViewById(R.id.mall_titlebar_tv_bocoin);
		bocoinText.setOnClickListener(this);
		// Shows the balance from the intent extra at once; the request sent in onResume replaces
		// it when it answers.
		setBoCoinBalance(boCoinBalance);

		propImage = (ImageView) findViewById(R.id.prop_img);

		ImageLoader.getInstance().displayImage(prop.getImage(), propImage);

		propNameText = (TextView) findViewById(R.id.prop_name);
		propNameText.setText(prop.getName());
		couponSign1Image = (ImageView) findViewById(R.id.mall_prop_purchase_coupon_sign1);
		couponSign3Image = (ImageView) findViewById(R.id.mall_prop_purchase_coupon_sign3);
		couponSign6Image = (ImageView) findViewById(R.id.mall_prop_purchase_coupon_sign6);

		couponSign9Image = (ImageView) findViewById(R.id.mall_prop_purchase_coupon_sign9);

		couponSign12Image = (ImageView) findViewById(R.id.mall_prop_purchase_coupon_sign12);
		carTagImage = (ImageView) findViewById(R.id.mall_car_tag_image);

		couponPriceText = (TextView) findViewById(R.id.prop_price_coupon);

		buyTipsTitleText = (TextView) findViewById(R.id.prop_buy_tips);

		buyTipsText = (TextView) findViewById(R.id.prop_buy_tips_text);
		qualificationText = (TextView) findViewById(R.id.prop_buy_qualification_text);

		buyHintText = (TextView) findViewById(R.id.mall_item_buy_hint);

		buyTipsLayout = findViewById(R.id.prop_buy_tips_layout);
		qualificationLayout = findViewById(R.id.prop_buy_qualification_layout);

		// The 12-month coupon sign follows hasYearlyDiscount here, but the car check and the type
		// 3 branch below can change it again.
		if (!hasYearlyDiscount()) {
			couponSign12Image.setVisibility(View.INVISIBLE);
		} else {
			couponSign12Image.setVisibility(View.VISIBLE);
		}

		if ("car".equals(prop.getCategory())) {
			couponSign12Image.setVisibility(View.INVISIBLE);
		}

		// Favour type picks the tag image and extra text: 1 only the tag, 2 a time window, 3
		// favour prices with coupon signs on every term, 4 a limited count.
		if (prop.getShopFavour() != null) {
			carTagImage.setVisibility(View.VISIBLE);
			if (prop.getShopFavour().getType() == 1) {
				carTagImage.setImageResource(R.drawable.mall_car_new);
			} else if (prop.getShopFavour().getType() == 2) {
				carTagImage.setImageResource(R.drawable.mall_car_time);

				buyTipsLayout.setVisibility(View.VISIBLE);
				qualificationLayout.setVisibility(View.VISIBLE);
				buyTipsTitleText.setText(R.string.mall_prop_purchase_time_limited);

				// parseTime returns 0 for an unparseable string, which puts the current time after
				// the window start.
				long beginTime = parseTime(prop.getShopFavour().getBeginTime());
				long duration = prop.getShopFavour().getDuration();
				long currentTime = System.currentTimeMillis();
				// Three cases against the window from beginTime up to beginTime + duration: before
				// it shows the start time and level requirement, inside it shows the time left and
				// starts a countdown, after it shows zero time left and the level text.
				if (currentTime < beginTime) {
					buyTipsText.setText(prop.getShopFavour().getBeginTime() + " "
							+ getResources().getString(R.string.mall_prop_purchase_activity_start));
					String beginTips = getResources().getString(
							R.string.mall_prop_purchase_activity_tip1)
							+ "( " + prop.getShopFavour().getLevelText() + " )";
					beginTips += getResources().getString(
							R.string.mall_prop_purchase_activity_tip2);
					qualificationText.setText(beginTips);
				} else if (currentTime >= beginTime && currentTime < beginTime + duration) {
					// beginTime now holds the remaining milliseconds, which both the text and the
					// countdown task receive.
					beginTime = beginTime + duration - currentTime;
					buyTipsText.setText(Html.fromHtml(formatRemainTime(beginTime),
							ImageUrlUtils.getImageGetter(activity, R.dimen.mall_car_name), null));

					qualificationText.setText(R.string.mall_prop_purchase_all_user);

					PropPurchaseCountdownTask test = new PropPurchaseCountdownTask(this, beginTime);
					handler.postDelayed(test, 1000);
				} else if (currentTime >= beginTime + duration) {
					buyTipsText.setText(Html.fromHtml(formatRemainTime(0),
							ImageUrlUtils.getImageGetter(activity, R.dimen.mall_car_name), null));

					String endTips = getResources().getString(
							R.string.mall_prop_purchase_activity_tip3)
							+ "( " + prop.getShopFavour().getLevelText() + " )";
					endTips += getResources().getString(
							R.string.mall_prop_purchase_activity_tip2);
					qualificationText.setText(endTips);
				}

			} else if (prop.getShopFavour().getType() == 3) {
				carTagImage.setImageResource(R.drawable.mall_car_account);

				// The type 3 branch shows every coupon sign, including the 12-month one hidden
				// above for car props.
				couponSign1Image.setVisibility(View.VISIBLE);
				couponSign3Image.setVisibility(View.VISIBLE);
				couponSign6Image.setVisibility(View.VISIBLE);
				couponSign9Image.setVisibility(View.VISIBLE);
				couponSign12Image.setVisibility(View.VISIBLE);

			} else if (prop.getShopFavour().getType() == 4) {
				carTagImage.setImageResource(R.drawable.mall_car_limite_count);

				buyTipsLayout.setVisibility(View.VISIBLE);

				buyTipsTitleText.setText(R.string.mall_prop_purchase_num_limited);
				String jian = getResources().getString(R.string.mall_prop_purchase_jian);
				// HTML with the remaining count in red and the total count in parentheses, each
				// followed by the unit string; onSuccess rebuilds the same format after a
				// purchase.
				String residual = getResources().getString(R.string.mall_prop_purchase_month_remain)
						+ "<font color='#FF0000'>" + prop.getShopFavour().getLeftCount()
						+ "</font>" + jian + "( " + prop.getShopFavour().getAllCount() + jian
						+ " )";
				buyTipsText.setText(Html.fromHtml(residual,
						ImageUrlUtils.getImageGetter(activity, R.dimen.mall_car_name), null));
			}
		}

		month1Radio = (RadioButton) findViewById(R.id.prop_1_m_btn);
		month3Radio = (RadioButton) findViewById(R.id.prop_3_m_btn);
		month6Radio = (RadioButton) findViewById(R.id.prop_6_m_btn);
		month9Radio = (RadioButton) findViewById(R.id.prop_9_m_btn);
		month12Radio = (RadioButton) findViewById(R.id.prop_12_m_btn);

		month1Radio.setOnClickListener(this);
		month3Radio.setOnClickListener(this);
		month6Radio.setOnClickListener(this);
		month9Radio.setOnClickListener(this);
		month12Radio.setOnClickListener(this);

		// The starting state matches the one-month selection made below; each click case in
		// onClick sets all five buttons explicitly.
		month1Radio.setChecked(true);
		month3Radio.setChecked(false);
		month6Radio.setChecked(false);
		month9Radio.setChecked(false);
		month12Radio.setChecked(false);

		// Must be found before selectMonths writes the first price into it.
		finalPriceText = (TextView) findViewById(R.id.prop_final_price);
		// 默认选中一个月
		selectMonths(R.id.prop_1_m_btn);
		buyButton = (Button) findViewById(R.id.prop_purchase_buy_button);
		buyButton.setOnClickListener(this);

		// Runs after the favour branch, so a car prop's 12-month button gets the mall_forever
		// label and its coupon sign stays hidden even under a type 3 favour.
		if ("car".equals(prop.getCategory())) {
			month12Radio.setText(R.string.mall_forever);
			couponSign12Image.setVisibility(View.INVISIBLE);
			buyHintText.setText(R.string.mall_item_buy_hint_for_car);
		}

		// Only the one-month term stays visible, and selectedMonths keeps the 1 chosen above.
		if (prop.isInSVipMall()) {
			hideMonthLayouts();
			buyHintText.setText(R.string.mall_item_buy_hint_for_svip_mall_car);
		}
	}

	/**
	 * Hides the 3 and 6 month containers and the shared 9 and 12 month container.
	 */
	private void hideMonthLayouts() {
		RelativeLayout month3Layout = (RelativeLayout) findViewById(R.id.prop_3_m_btn_layout);
		RelativeLayout month6Layout = (RelativeLayout) findViewById(R.id.prop_6_m_btn_layout);
		LinearLayout month9_12Layout = (LinearLayout) findViewById(R.id.prop_9_12_m_btn_layout);
		month3Layout.setVisibility(View.GONE);
		month6Layout.setVisibility(View.GONE);
		month9_12Layout.setVisibility(View.GONE);
	}

	// 是否有年费打折优惠
	private boolean hasYearlyDiscount() {
		// True when the yearly price differs from twelve monthly prices, compared exactly as
		// doubles, and also when prop is null. Example: priceMonth 10 with priceYear 100 gives
		// true; with 120 it gives false.
		if(prop == null || prop.getPriceMonth() * 12D != prop.getPriceYear()) {
			return true;
		}
		return false;
	}

	// 购买道具
	final void buyProp() {
		// Sends the purchase with the login credentials; the reply reaches onSuccess under the buy
		// URL.
		Logger.debug("devuser", "buyProp");

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("userId", LoginInfo.getUserId());
		params.put("random", LoginInfo.getRandom());
		params.put("itemId", prop.getItemId());
		// A 12-month term goes out as one unit "y", matching the yearly price shown; other terms
		// go out as that many units "m".
		if (selectedMonths == 12) {
			params.put("quantity", 1);
			params.put("unit", "y");
		} else {
			params.put("quantity", selectedMonths);
			params.put("unit", "m");
		}

		params.put("platform", "android");

		String url = "http://www.live.example/app/shop/buy.do";

		HttpHelper.getObject(url, params, this);
	}

	// 请求svip用户信息
	private void requestSVipUserInfo() {
		// The reply goes to PropPurchaseResponseHandler, not to this activity's onSuccess. This
		// request uses the keys "plat" and "timestamp" where the others use "timeStamp".
		Logger.debug("devuser", "buySVipProp");

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("plat", 2);
		params.put("token", LoginInfo.getNewToken());
		params.put("timestamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		String urlSVip = "http://www.live.example/spe-data/api/svip/getSvipUserSimpleInfo.htm";
		HttpHelper.getObject(urlSVip, params, new PropPurchaseResponseHandler(this));
	}

	// 检查用户是否拥有足够的BoCoin
	private boolean hasEnoughBoCoin() {
		// Compares the last balance from setBoCoinBalance with the current term's price from
		// selectMonths; equal amounts count as enough.
		return boCoinBalance >= totalCost;
	}

	public long parseTime(String timeString) {
		long time = 0;
		// Parses in the default time zone; a parse failure is printed and 0 is returned.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			time = format.parse(timeString).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	public Html.ImageGetter createImageGetter() {
		// Used for the inline image in the not-enough-BoCoin dialog text.
		return new PropPurchaseImageGetter(this);
	}

	public String formatRemainTime(long time) {
		long remain1 = (time);
		// Splits milliseconds into whole days, hours, minutes and seconds, each taken from what
		// the larger unit leaves. Example: 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1
		// second; leftover milliseconds are dropped.
		long day = remain1 / (24 * 60 * 60 * 1000);
		long remain2 = (time - day * 24 * 60 * 60 * 1000);
		long hour = remain2 / (60 * 60 * 1000);
		long remain3 = (remain2 - hour * 60 * 60 * 1000);
		long minute = remain3 / (60 * 1000);
		long remain4 = (remain3 - minute * 60 * 1000);
		long second = remain4 / (1000);

		// Each number sits in a red font tag for Html.fromHtml and is followed by its unit string.
		StringBuilder remainText = new StringBuilder(
				getResources().getString(R.string.remain3)).append("<font color='#FF0000'>")
				.append(day).append("</font>").append(getResources().getString(R.string.day))
				.append("<font color='#FF0000'>").append(hour).append("</font>")
				.append(getResources().getString(R.string.hour)).append("<font color='#FF0000'>")
				.append(minute).append("</font>")
				.append(getResources().getString(R.string.minute)).append("<font color='#FF0000'>")
				.append(second).append("</font>")
				.append(getResources().getString(R.string.second));
		return remainText.toString();
	}

	// 购买成功弹框
	public void showPurchaseSucceededDialog(long date, int boquan, boolean permanent) {
		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_mall_purchase_succeeded_layout, null);
		// The expiry time is shown as yyyy/MM/dd unless the purchase is permanent, which shows the
		// mall_forever string instead.
		if (!permanent) {
			String dateStr = DateUtils.formatDate(date, "yyyy/MM/dd");
			TextView dialogTV = (TextView) layout.findViewById(R.id.dialog_tv);
			dialogTV.setText(dateStr);
		} else {
			TextView dialogTV = (TextView) layout.findViewById(R.id.dialog_tv);
			dialogTV.setText(R.string.mall_forever);
		}
		// The tip appears only for a positive count; onSuccess passes 0 when the reply has no
		// "boquan".
		if (boquan > 0) {
			TextView bojuanTipTV = (TextView) layout.findViewById(R.id.boquan_tip);
			bojuanTipTV.setVisibility(View.VISIBLE);
			String tipStr = boquan
					+ getResources().getString(R.string.mall_prop_purchase_get_bojuan);
			bojuanTipTV.setText(tipStr);
		}
		Button button = (Button) layout.findViewById(R.id.singleButton);
		button.setText(R.string.ok);
		// DialogDismissClickListener receives this activity and the dialog.
		button.setOnClickListener(new DialogDismissClickListener(this, dialog));

		dialog.setContentView(layout);
		// Window size is set after setContentView: full width and a fixed height from a dimension
		// resource.
		LayoutParams params = dialog.getWindow().getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = getResources().getDimensionPixelSize(
				R.dimen.dialog_with_purchase_succeeded_layout_height);
		dialog.getWindow().setLayout(params.width, params.height);
		dialog.show();
	}

	public void showLoadingDialog() {
		// Built but not shown here; onClick shows it. It cannot be cancelled by touch or back, so
		// it stays up until a reply callback dismisses it.
		loadingDialog = new Dialog(this);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		View layout = getLayoutInflater().inflate(R.layout.dialog_loading_progress_layout, null);
		loadingDialog.setContentView(layout);
		LayoutParams params = loadingDialog.getWindow().getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = getResources().getDimensionPixelSize(
				R.dimen.dialog_with_white_theme_layout_height);
		loadingDialog.getWindow().setLayout(params.width, params.height);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);
	}

	// BoCoin不足弹框
	public void showNotEnoughBoCoinDialog() {
		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_white_theme_layout, null);

		String first = getResources().getString(R.string.mall_prop_purchase_not_enough_bocoin);

		String last = getResources().getString(R.string.mall_prop_purchase_bocoin);

		String bocoin = "<img src='2130838587'/>";
		// Shortfall is totalCost minus boCoinBalance, e.g. 24 - 10 shows 14 in red after the coin
		// image.
		String formatBalance = StringUtils.formatNumber(totalCost - boCoinBalance);
		String balanceLess = "<font color='#FF0000'>" + formatBalance + "</font> ";

		String noBoCoinText = first + bocoin + " " + balanceLess + last;
		TextView dialogTV = (TextView) layout.findViewById(R.id.dialog_tv);
		dialogTV.setText(Html.fromHtml(noBoCoinText, createImageGetter(), null));

		Button posButton = (Button) layout.findViewById(R.id.positiveButton);
		posButton.setText(R.string.mall_prop_purchase_goto_charge);
		// The recharge and cancel buttons each get a listener holding this activity and the
		// dialog.
		posButton.setOnClickListener(new PropPurchaseBuyClickListener(this, dialog));

		Button negButton = (Button) layout.findViewById(R.id.negativeButton);
		negButton.setText(R.string.cancel);
		negButton.setOnClickListener(new PropPurchaseCancelClickListener(this, dialog));

		dialog.setContentView(layout);
		LayoutParams params = dialog.getWindow().getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = getResources().getDimensionPixelSize(
				R.dimen.dialog_with_white_theme_layout_height);
		dialog.getWindow().setLayout(params.width, params.height);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prop_purchase_buy_button:

			// These analytics events match two props by exact name and fire on every press, before
			// the login and balance checks.
			if (this.prop != null && "波波卡".equals(this.prop.getName())) {
				DATracker.getInstance().trackEvent("discover_shop_tool_card_purchase", "发现",
						"商城 购买波波卡");
			}

			if (this.prop != null && "会员".equals(this.prop.getName())) {
				DATracker.getInstance().trackEvent("discover_shop_member_vip_purchase", "发现",
						"商城 购买vip");
			}

			// Not logged in shows the login prompt; too little balance shows the shortfall dialog
			// and sends nothing; otherwise a request goes out and the loading dialog appears.
			if (LoginInfo.isLogin()) {
				if (hasEnoughBoCoin()) {
					if (SVipMallActivity.class.getName().equals(fromActivity)) {
						requestSVipUserInfo();
					} else {						
						buyProp();
					}

					// The loading dialog is shown on both request paths, after the request has
					// been sent.
					if (loadingDialog == null) {
						showLoadingDialog();
					}
					loadingDialog.show();

				} else {
					showNotEnoughBoCoinDialog();
				}
			} else {
				// 登录弹框
				new LoginPromptDialog().show(getSupportFragmentManager(),
						"loginWindowDialogFragment");
			}
			break;
		// Each month case checks only its own button, then recalculates price and saving through
		// selectMonths.
		case R.id.prop_1_m_btn:
			month1Radio.setChecked(true);
			month3Radio.setChecked(false);
			month6Radio.setChecked(false);
			month9Radio.setChecked(false);
			month12Radio.setChecked(false);
			selectMonths(R.id.prop_1_m_btn);
			break;
		case R.id.prop_3_m_btn:
			month1Radio.setChecked(false);
			month3Radio.setChecked(true);
			month6Radio.setChecked(false);
			month9Radio.setChecked(false);
			month12Radio.setChecked(false);
			selectMonths(R.id.prop_3_m_btn);
			break;
		case R.id.prop_6_m_btn:
			month1Radio.setChecked(false);
			month3Radio.setChecked(false);
			month6Radio.setChecked(true);
			month9Radio.setChecked(false);
			month12Radio.setChecked(false);
			selectMonths(R.id.prop_6_m_btn);
			break;
		case R.id.prop_9_m_btn:
			month1Radio.setChecked(false);
			month3Radio.setChecked(false);
			month6Radio.setChecked(false);
			month9Radio.setChecked(true);
			month12Radio.setChecked(false);
			selectMonths(R.id.prop_9_m_btn);
			break;
		case R.id.prop_12_m_btn:
			month1Radio.setChecked(false);
			month3Radio.setChecked(false);
			month6Radio.setChecked(false);
			month9Radio.setChecked(false);
			month12Radio.setChecked(true);
			selectMonths(R.id.prop_12_m_btn);
			break;
		// The balance label opens recharge when logged in, otherwise the login prompt.
		case R.id.mall_titlebar_tv_bocoin:
			if (!LoginInfo.isLogin()) {
				// 登录弹框
				new LoginPromptDialog().show(getSupportFragmentManager(),
						"loginWindowDialogFragment");
			} else {
				startActivityWithFade(new Intent(this, RechargeNewActivity.class));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prop_purchase);

		activity = this;

		Intent intent = getIntent();
		if (intent != null) {
			// The balance defaults to 0 without the extra; the Prop extra is used only if it is a
			// Prop, and any exception while reading it is ignored.
			boCoinBalance = intent.getDoubleExtra("UserBoCoin", 0d);
			fromActivity = intent.getStringExtra("FromActivity");

			try {
				Serializable tmp = intent.getSerializableExtra("Prop");
				if (tmp != null && tmp instanceof Prop) {
					prop = (Prop) tmp;
				}
			} catch (Exception e) {
			}

			// Without a Prop the screen closes before initViews, which reads prop throughout.
			if (prop == null) {
				finish();
				return;
			}
		}

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable,
			String errorResponse) {
		Logger.debug("devuser", "onFailure: statusCode: " + statusCode);
		Logger.debug("devuser", "onFailure: " + errorResponse);
		// A failed request only closes the loading dialog; the user sees no message.
		if (loadingDialog != null) loadingDialog.dismiss();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 显示用户BoCoin剩余
		if (LoginInfo.isLogin()) {
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("userId", LoginInfo.getUserId());
			params.put("token", LoginInfo.getNewToken());
			params.put("timeStamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());

			HttpHelper.getObject("http://www.live.example/spe-data/api/getUserBalance.htm", params, this);
		}

	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
		Logger.debug("devuser", "onSuccess: " + response);
		// Every reply closes the loading dialog, balance replies included.
		if (loadingDialog != null) loadingDialog.dismiss();
		if ("http://www.live.example/app/shop/buy.do".equals(url)) {
			try {
				// Status 1 means the purchase went through; any other status shows the server's
				// errorMsg.
				if (response.getInt("status") == 1) {

					if (this.prop != null && "波波卡".equals(this.prop.getName())) {
						DATracker.getInstance().trackEvent("discover_shop_tool_card_succeed",
								"发现", "商城 购买波波卡成功");
					}

					if (this.prop != null && "会员".equals(this.prop.getName())) {
						DATracker.getInstance().trackEvent("discover_shop_member_vip_succeed",
								"发现", "商城 购买vip成功");
					}

					// "expireTime" and "cCurrency" are required; a missing one throws the
					// JSONException caught below, after the loading dialog is already gone.
					org.json.JSONObject jsonRes = response.getJSONObject("result");
					long expireTime = jsonRes.getLong("expireTime");
					double cCurrency = jsonRes.getDouble("cCurrency");

					boolean permanent = false;
					// "perpetual" is optional; absent or null leaves permanent false.
					if (!jsonRes.isNull("perpetual")) {
						permanent = jsonRes.getBoolean("perpetual");
					}

					// cCurrency in the reply becomes the new balance.
					setBoCoinBalance(cCurrency);

					int boquan = 0;
					// "boquan" is read from the top-level response, not from "result".
					if (response.has("boquan")) {
						boquan = response.getInt("boquan");
					}
					showPurchaseSucceededDialog(expireTime, boquan, permanent);

					// For type 4 favours the local left count drops by one, clamped at 0, and the
					// text is rebuilt in the initViews format without asking the server again.
					if (prop.getShopFavour() != null && prop.getShopFavour().getType() == 4) {
						int residual = prop.getShopFavour().getLeftCount() - 1;
						if (residual < 0) {
							residual = 0;
						}
						prop.getShopFavour().setLeftCount(residual);
						String jian = getResources().getString(R.string.mall_prop_purchase_jian);
						String residualStr = getResources().getString(
								R.string.mall_prop_purchase_month_remain)
								+ "<font color='#FF0000'>"
								+ prop.getShopFavour().getLeftCount()
								+ "</font>"
								+ jian
								+ "( "
								+ prop.getShopFavour().getAllCount()
								+ jian
								+ " )";
						buyTipsText.setText(Html.fromHtml(residualStr,
								ImageUrlUtils.getImageGetter(activity, R.dimen.mall_car_name), null));
					}

					// Sends the success action as a broadcast so other components can react to the
					// purchase.
					Intent boCoinChargeIntent = new Intent(
							"com.netease.vshow.android.mall_prop_purchase_succeeded_action");
					sendBroadcast(boCoinChargeIntent);
				} else {
					Toast.makeText(this, response.getString("errorMsg"), Toast.LENGTH_LONG).show();
				}
			} catch (org.json.JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		}
		// Code 200 carries the new balance; any other code shows a toast asking the user to log in
		// again.
		if ("http://www.live.example/spe-data/api/getUserBalance.htm".equals(url)) {
			try {
				int code = response.getInt("code");
				if (code == 200) {
					double balance = response.getDouble("balance");
					setBoCoinBalance(balance);
				} else {
					Toast.makeText(
							this,
							getResources().getString(
									R.string.toast_token_verify_fail_please_relogin),
							Toast.LENGTH_LONG).show();
				}
			} catch (org.json.JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		}
	}

}
