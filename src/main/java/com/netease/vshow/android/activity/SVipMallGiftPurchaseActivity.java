/*
 * Shows one SVIP mall gift passed in the launch intent and lets a logged-in user buy a chosen
 * quantity with their bocoin balance. onCreate reads the gift and starting balance, then initViews
 * fills the title bar, gift details and quantity field. The buy button validates the quantity,
 * compares quantity times unit price with the stored balance, and either posts a purchase request
 * with a non-cancelable loading dialog or opens a recharge prompt. The purchase response arrives
 * in onSuccess or onFailure, which close that dialog. The balance is requested again on every
 * resume and after each successful purchase.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.SVipMallGift;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;

import org.apache.http.Header;

public class SVipMallGiftPurchaseActivity extends BaseFragmentActivity implements View.OnClickListener, ObjectResultListener {
	private Button backButton;
	private TextView titleTextView;
	private TextView bocoinTextView;
	private SVipMallGift gift;
	private ImageView giftImage;
	private TextView giftNameTextView;
	private TextView giftPriceTextView;
	private EditText numEditText;
	private TextView buyHintTextView;
	private Button buyButton;
	private Dialog loadingDialog;
	/**
	 * Cost of the requested quantity; set to one unit in initViews and recomputed by
	 * hasEnoughBocoin, whose latest value the shortfall dialog reads.
	 */
	private double totalPrice;
	private Activity activity;
	/**
	 * Last known balance; starts from the intent extra and is replaced by each updateBocoinText
	 * call, and hasEnoughBocoin compares against it.
	 */
	private double bocoinBalance = 0;
	/**
	 * Stores the balance before touching the view, so the purchase check sees the new value even
	 * when there is no title bar text to update.
	 */
	void updateBocoinText(double bocoinBalance) {
		this.bocoinBalance = bocoinBalance;
		String bocoinString = getString(R.string.mall_titlebar_bocoin);
		// The title string resource carries placeholders that are filled here; the image
		// placeholder becomes an img tag that Html.fromHtml resolves through the scaled image
		// getter.
		bocoinString = bocoinString.replace("BOCOIN_NUM", DateUtils.formatBalance(this.bocoinBalance));
		// the img src is a drawable resource id
		bocoinString = bocoinString.replace("BOCOIN_IMG", "<img src='2130838587'/>");
		// bocoinTextView is only assigned in initViews, so an earlier call just records the
		// balance.
		if(bocoinTextView != null){
			Spanned spanned = Html.fromHtml(bocoinString, createScaledImageGetter(getResources().getDimension(R.dimen.mall_titlebar_bocoin)), null);
			bocoinTextView.setText(spanned);
		}
	}
	void startActivityWithFade(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the balance opens the recharge screen for logged-in users; the new balance is
		// fetched when this activity resumes.
		case R.id.mall_titlebar_tv_bocoin:
			if (LoginInfo.isLogin()) {
				startActivityWithFade(new Intent(this, RechargeNewActivity.class));
			} else {
				LoginPromptDialog dialog = new LoginPromptDialog();
				dialog.show(getSupportFragmentManager(), "loginWindowDialogFragment");
			}
			break;
		case R.id.gift_buy_button:
			if(LoginInfo.isLogin()) {
				// Checks run in order: login, quantity, then balance. hasEnoughBocoin also
				// refreshes totalPrice, which the not-enough dialog needs.
				if(isNumValid()) {
					if(hasEnoughBocoin()) {
						buyGift();
						// The loading dialog is built once and reused for later purchases; it
						// cannot be cancelled by the user, so only onSuccess or onFailure close
						// it.
						if (loadingDialog == null) {
							showLoadingDialog();
						}
						loadingDialog.show();
					}else {
						showNotEnoughBocoinDialog();
					}
				}else {
					Toast.makeText(this, getResources().getString(R.string.svip_mall_num_toast), Toast.LENGTH_LONG).show();
				}
			}else {
				LoginPromptDialog dialog = new LoginPromptDialog();
				dialog.show(getSupportFragmentManager(), "loginWindowDialogFragment");
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_svip_mall_gift_purchase);
		activity = this;
		Intent data = getIntent();
		// Without a usable SVipMallGift extra the activity finishes at once; a failed or
		// mismatched deserialization leaves gift null and takes the same path.
		if (data != null) {
			bocoinBalance = data.getDoubleExtra("UserBoCoin", 0);
			try {
				Serializable obj = data.getSerializableExtra("Gift");
				if(obj != null && obj instanceof SVipMallGift) {
					gift = (SVipMallGift)obj;
				}
			} catch (Exception e) {
			}
			if(gift == null) {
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
	public void onFailure(String path, int error, Header[] headers,
			Throwable exception, String responseString) {
		Logger.d("zhangsan","onFailure: statusCode: " + error);
		Logger.d("zhangsan","onFailure: " + responseString);
		// Only the loading dialog is closed on failure; the user sees no message beyond the log.
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first start as well as on return from other screens, such as the recharge
		// screen, so the balance shown stays current.
		loadUserBalance();
	}
	@Override
	public void onSuccess(String path, int statusCode, Header[] headers,
			org.json.JSONObject obj) {
		Logger.d("zhangsan","onSuccess: " + obj);
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// Only the purchase response is handled here; balance requests report to
		// GiftPurchaseBalanceCallback instead.
		if("http://www.liveshow.example/spe-data/api/svip/buyGift.htm".equals(path)) {
			try {
				Logger.d("zhangsan",obj.getString("msg"));
				int status = obj.getInt("status");
				// A status of 1 means success: show confirmation, broadcast so other mall screens
				// can react, and fetch the reduced balance. Any other status shows the server's
				// msg text.
				if(status == 1) {
					showPurchaseSucceededDialog();
					sendBroadcast(new Intent("com.netease.vshow.android.mall_prop_purchase_succeeded_action"));
					loadUserBalance();
				}else {
					Toast.makeText(this, obj.getString("msg"),Toast.LENGTH_LONG).show();
				}
			} catch (org.json.JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		}
	}
	private void initViews() {
		titleTextView = (TextView) findViewById(R.id.mall_titlebar_tv_title);
		String titleHint = getResources().getString(R.string.mall_prop_purchase_title);
		titleTextView.setText(titleHint);
		backButton = (Button) findViewById(R.id.mall_titlebar_bt_back);
		backButton.setOnClickListener(new GiftPurchaseCloseListener(this));
		bocoinTextView = (TextView) findViewById(R.id.mall_titlebar_tv_bocoin);
		bocoinTextView.setOnClickListener(this);
		updateBocoinText(bocoinBalance);
		
		giftImage = (ImageView) findViewById(R.id.gift_img);
		ImageLoader.getInstance().displayImage(gift.getImageUrl(), giftImage);
		
		giftNameTextView = (TextView) findViewById(R.id.gift_name);
		giftNameTextView.setText(gift.getName());
		
		buyHintTextView = (TextView) findViewById(R.id.mall_item_gift_buy_hint);
		// The XXX placeholder in the hint is replaced by the gift's daily purchase limit.
		String hint = getResources().getString(R.string.mall_item_gift_buy_hint).replace("XXX", gift.getDayBuyLimit() + "");
		buyHintTextView.setText(hint);
		
		giftPriceTextView = (TextView) findViewById(R.id.gift_price);
		giftPriceTextView.setText(StringUtils.formatNumber(gift.getPrice()) + "/个");
		
		buyButton = (Button) findViewById(R.id.gift_buy_button);
		buyButton.setOnClickListener(this);
		
		numEditText = (EditText) findViewById(R.id.gift_num_edit_text);
		// Puts the cursor after any preset quantity so typing appends to it.
		numEditText.setSelection(numEditText.getText().length());
		DeviceUtils.hideSoftInput(this, numEditText);
		
		// Starts at the price of one unit until a purchase attempt recomputes it.
		totalPrice = gift.getPrice();
	}
	private void loadUserBalance() {
		if(LoginInfo.isLogin()) {
			com.loopj.android.http.RequestParams param = new com.loopj.android.http.RequestParams();
			param.put("userId", LoginInfo.getUserId());
			param.put("token", LoginInfo.getNewToken());
			param.put("timeStamp", LoginInfo.getTimestamp());
			param.put("random", LoginInfo.getRandom());
			// Skipped when logged out, so the balance then stays at the intent value.
			HttpHelper.getObject("http://www.liveshow.example/spe-data/api/getUserBalance.htm", param, new GiftPurchaseBalanceCallback(this));
		}
	}
	private void buyGift() {
		com.loopj.android.http.RequestParams param =  new com.loopj.android.http.RequestParams();
		param.put("userId", LoginInfo.getUserId());
		param.put("plat", 2);
		param.put("token", LoginInfo.getNewToken());
		param.put("timestamp", LoginInfo.getTimestamp());
		param.put("random", LoginInfo.getRandom());
		param.put("giftId", gift.getGiftId());
		// Quantity text that does not parse falls back to 1, the same default used by isNumValid
		// and hasEnoughBocoin, so all three agree on the amount.
		int num = 1;
		try {
			num = Integer.parseInt(numEditText.getText() + "");
		}catch (Exception e) {
		}
		param.put("amount", num);
		HttpHelper.postObject("http://www.liveshow.example/spe-data/api/svip/buyGift.htm", param, this);
	}
	private boolean hasEnoughBocoin() {
		int num = 1;
		try {
			num = Integer.parseInt(numEditText.getText() + "");
		}catch (Exception e) {
		}
		// Example: quantity 3 at price 10 gives totalPrice 30; with a balance of 25 the check
		// fails and the dialog reports a shortfall of 5.
		totalPrice = num * gift.getPrice();
		return bocoinBalance >= totalPrice;
	}
	private boolean isNumValid() {
		// Empty text is the only input rejected before parsing; after parsing, zero or negative
		// values are rejected, and unparsable text counts as 1.
		if(TextUtils.isEmpty(numEditText.getText())) {
			return false;
		}
		int num = 1;
		try {
			num = Integer.parseInt(numEditText.getText() + "");
		}catch (Exception e) {
		}
		if(num <= 0) {
			return false;
		}
		return true;
	}
	/**
	 * Unscaled getter, used by the not-enough-bocoin dialog; the title bar uses the scaled variant
	 * sized from a dimension resource.
	 */
	public Html.ImageGetter createImageGetter() {
		return new GiftPurchaseDimenImageGetter(this);
	}
	public Html.ImageGetter createScaledImageGetter(float size) {
		return new GiftPurchaseScaledImageGetter(this, size);
	}
	/**
	 * Despite the name this only builds and configures the dialog; the caller shows it.
	 */
	public void showLoadingDialog() {
		loadingDialog = new Dialog(this);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		LayoutInflater inflater = getLayoutInflater();
		View content = inflater.inflate(R.layout.dialog_loading_progress_layout, null);
		loadingDialog.setContentView(content);
		loadingDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.dialog_with_white_theme_layout_height));
		// Taps outside and the back key cannot dismiss it, so it stays until a network callback
		// closes it.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);
	}
	public void showPurchaseSucceededDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		LayoutInflater inflater = getLayoutInflater();
		View content = inflater.inflate(R.layout.dialog_svip_mall_gift_purchase_succeeded_layout, null);
		Button submitButton = (Button) content.findViewById(R.id.singleButton);
		submitButton.setText(R.string.ok);
		// The OK button is given the dialog so its listener can close it.
		submitButton.setOnClickListener(new GiftPurchaseDismissListener(this, dialog));
		dialog.setContentView(content);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.dialog_with_purchase_succeeded_layout_height));
		dialog.show();
	}
	public void showNotEnoughBocoinDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		LayoutInflater inflater = getLayoutInflater();
		View content = inflater.inflate(R.layout.dialog_white_theme_layout, null);
		String header = getResources().getString(R.string.mall_prop_purchase_not_enough_bocoin);
		String bocoin = getResources().getString(R.string.mall_prop_purchase_bocoin);
		// The shortfall is totalPrice minus the balance, which is correct only because
		// hasEnoughBocoin has just set totalPrice for the current quantity.
		String text = header + "<img src='2130838587'/>" +
				" " + "<font color='" + "#FF0000" + "'>" +
				StringUtils.formatNumber(totalPrice - bocoinBalance)+ "</font>" + " " + bocoin;
		TextView dialogtTextView = (TextView) content.findViewById(R.id.dialog_tv);
		Spanned spanned = Html.fromHtml(text, createImageGetter(), null);
		dialogtTextView.setText(spanned);
		Button rechargeButton = (Button) content.findViewById(R.id.positiveButton);
		rechargeButton.setText(R.string.mall_prop_purchase_goto_charge);
		// Both buttons receive the dialog; going to recharge and cancelling are handled by the two
		// listener classes.
		rechargeButton.setOnClickListener(new GiftPurchaseRechargeListener(this, dialog));
		Button cancelButton = (Button) content.findViewById(R.id.negativeButton);
		cancelButton.setText(R.string.cancel);
		cancelButton.setOnClickListener(new GiftPurchaseCancelListener(this, dialog));
		dialog.setContentView(content);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.dialog_with_white_theme_layout_height));
		dialog.show();
	}
}
