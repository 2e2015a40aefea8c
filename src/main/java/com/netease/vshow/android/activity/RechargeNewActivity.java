/*
 * Runs a top-up screen whose content is an HTML5 page in a WebView, with Html5RechargeUtil
 * registered as a JavaScript interface named "html5Util". onCreate builds the title bar, WebView
 * and progress dialog, then initData either starts a payment at once from intent extras or
 * requests the page template over HTTP. Each payment goes through a new RechargeManager that
 * reports back through this activity's RechargeCallback methods; success and failure then route by
 * frowWay to a success screen, a local broadcast with a toast, or a failure screen carrying the
 * item and pay way. Dialog callbacks post their work with runOnUiThread so they can be called from
 * any thread.
 */
package com.netease.vshow.android.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.RechargeItem;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.AnalyticsReporter;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.Html5RechargeUtil;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.RechargeCallback;
import com.netease.vshow.android.utils.RechargeManager;
import com.netease.vshow.android.utils.TrackEvents;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.yese.R;

/**
 * 充值页面，本页面采用html5展示，并通过html5提交充值请求。
 */
public class RechargeNewActivity extends BaseFragmentActivity implements
		View.OnClickListener, RechargeCallback {

	private WebView webView;

	private TextView titleView;

	private Button backButton;

	ProgressBar progressBar;

	ProgressDialog rechargeNewActivityProgressDialog;

	private RechargeManager rechargeManager;

	/**
	 * Selects the result flow: 0 (also the default when extras are missing) opens result screens,
	 * 1 broadcasts or opens the failure screen; any other value only finishes.
	 */
	private int frowWay;

	/**
	 * The last item and pay way are kept so the failure path can forward them to the failure
	 * screen.
	 */
	private RechargeItem rechargeItem;

	private String payWay;

	/**
	 * Builds a query string from the last selection that confirmRechargeFromH5 saved, falling back
	 * to -1 for missing values. For example cashId "12", money 6.0, bocoin 600 and pay way "p1"
	 * give
	 * "?selectedCashId=12&selectedMonney=6.0&selectedBocoin=600&selectedPayWay=p1&isSvip=false";
	 * money is read as a float, so it prints with a decimal point.
	 */
	final String appendParams(String url) {
		VshowPreferences prefs = VshowPreferences.getInstance(getApplicationContext());
		return url
				+ "?"
				+ "selectedCashId="
				+ prefs.getString("recharge_h5_selected_cashid_key", "-1")
				+ "&selectedMonney="
				+ prefs.getFloat("recharge_h5_selected_monney_key", -1.0F)
				+ "&selectedBocoin="
				+ prefs.getLong(
						"recharge_h5_selected_bocoin_key", -1L)
				+ "&selectedPayWay="
				+ prefs.getString(
						"recharge_h5_selected_payway_key",
						"-1") + "&isSvip=false";
	}

	final void loadUrl(String url) {
		Logger.log("RechargeNewActivity", "url: " + url);
		webView.loadUrl(url);
	}

	/**
	 * 初始化界面
	 */
	private void initTitleBar() {
		// The title layout must be inflated into its container before the title views can be
		// found. This method also creates the WebView and progress dialog, so onCreate must call
		// it before initData.
		final ViewGroup titleContainer = (ViewGroup) findViewById(R.id.recharge_title_bar);
		getLayoutInflater().inflate(R.layout.recharge_title_bar,
				titleContainer);
		titleView = (TextView) findViewById(R.id.login_title);
		titleView.setText(R.string.recharge);
		backButton = (Button) findViewById(R.id.mine_bt_back);
		backButton.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.recharge_progress_bar);

		initWebView();
		initProgressDialog();

	}

	/**
	 * Missing item or pay way extras mean a plain visit: frowWay becomes 0 and the template loads.
	 * With both extras present the payment starts immediately, and in flow 0 the template is
	 * loaded as well. Any exception also falls back to loading the template.
	 */
	private void initData(){
		try {
			Intent intent = getIntent();
			if ((intent.getSerializableExtra("recharge_item_key") == null) || (intent.getStringExtra("recharge_pay_way_key") == null)) {
				frowWay = 0;
				loadTemplate();
			} else {
				frowWay = intent.getIntExtra("recharge_frow_way", 0);
				confirmRecharge((RechargeItem) intent.getSerializableExtra("recharge_item_key"), intent.getStringExtra("recharge_pay_way_key"));
				if (frowWay == 0) {
					loadTemplate();
				}
			}
		} catch (Exception e) {// 异常情况下不直接退出，加载充值模板
			loadTemplate();
		}
	}

	private void loadTemplate() {
		// The response is handled by RechargeNewResponseHandler, which is handed this activity.
		HttpHelper.getObject("https://www.liveshow.example/spe-data/api/recharge/getTemplate.htm", null, new RechargeNewResponseHandler(this));
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void initWebView() {
		// Wide viewport plus overview mode lays the page out to fit the screen width; the user
		// agent comes from DeviceUtils.
		webView = (WebView) this.findViewById(R.id.recharge_webview);

		WebSettings settings = webView.getSettings();

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);// 支持javascript
		settings.setUseWideViewPort(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setUserAgentString(DeviceUtils.getUserAgent(this));

		webView.setWebChromeClient(new RechargeNewChromeClient(this));

		webView.setWebViewClient(new RechargeNewWebViewClient(this));

		Html5RechargeUtil html5RechargeUtil = new Html5RechargeUtil(this);
		// Page scripts reach Html5RechargeUtil under the name "html5Util", so renaming it changes
		// what the page must call.
		webView.addJavascriptInterface(html5RechargeUtil, "html5Util");

	}

	public void initProgressDialog() {

		// Indeterminate and not cancelable by back or outside touch, so it stays up until a hide
		// or dismiss callback runs.
		rechargeNewActivityProgressDialog = new ProgressDialog(this);
		rechargeNewActivityProgressDialog.setCanceledOnTouchOutside(false);
		rechargeNewActivityProgressDialog.setIndeterminate(true);
		rechargeNewActivityProgressDialog.setCancelable(false);
		rechargeNewActivityProgressDialog.setInverseBackgroundForced(false);
		rechargeNewActivityProgressDialog
				.setTitle(getResources()
						.getString(
								R.string.recharge_please_wait_operation));
	}

	/**
	 * Each call creates a new RechargeManager, replacing the previous one; onDestroy unregisters
	 * only the manager held last.
	 */
	public void confirmRecharge(RechargeItem rechargeItem, String payWay) {
		Logger.log("RechargeNewActivity",
				"confirmRecharge Thread: "
						+ Thread.currentThread().getName());
		this.rechargeItem = rechargeItem;
		this.payWay = payWay;
		rechargeManager = new RechargeManager(RechargeNewActivity.this,
				rechargeItem, payWay, this);
		rechargeManager.doRechargeAction();
	}

	/**
	 * Saves the selection to preferences before paying so appendParams can rebuild it later; money
	 * is narrowed from double to float on save, then stored as a double in the item.
	 */
	public void confirmRechargeFromH5(String cashId, double money, long bocoin,
			String payWay) {
		Logger.log("RechargeNewActivity",
				"confirmRecharge Thread: "
						+ Thread.currentThread().getName());
		VshowPreferences prefs = VshowPreferences.getInstance(getApplicationContext());
		prefs.putString("recharge_h5_selected_cashid_key", cashId);
		prefs.putFloat("recharge_h5_selected_monney_key",
				(float) money);
		prefs.putLong("recharge_h5_selected_bocoin_key", bocoin);
		prefs.putString("recharge_h5_selected_payway_key", payWay);

		RechargeItem rechargeItem = new RechargeItem();
		rechargeItem.setCashId(cashId);
		rechargeItem.setMoney(money);
		rechargeItem.setBoCoin(bocoin);

		this.rechargeItem = rechargeItem;
		this.payWay = payWay;

		rechargeManager = new RechargeManager(RechargeNewActivity.this,
				rechargeItem, payWay, this);
		rechargeManager.doRechargeAction();
	}

	@Override
	public void showProgressDialog() {
		// Posted to the UI thread because the dialog must be touched there and the caller may be
		// on another thread.
		runOnUiThread(new RechargeNewShowDialogTask(this));
	}

	@Override
	public void hideProgressDialog() {
		runOnUiThread(new RechargeNewHideDialogTask(this));
	}

	@Override
	public void dismissProgressDialog() {
		runOnUiThread(new RechargeNewDismissDialogTask(this));
	}

	/**
	 * Shows a toast, then a login dialog; any exception while showing the dialog is caught and
	 * ignored so this callback never throws.
	 */
	@Override
	public void onLoginTokenFail() {
		Toast.makeText(
				this,
				getResources().getString(
						R.string.toast_login_token_fail_relogin),
				Toast.LENGTH_LONG).show();
		try {
			LoginPromptDialog dialog = new LoginPromptDialog();
			dialog.show(getSupportFragmentManager(),
					"loginWindowDialogFragment");
		} catch (Exception e) {

		}

	}

	/**
	 * General success is tracked in every flow. Flow 0 opens the success screen with request code
	 * 1001, and flow 1 sends the RECHARGE_SUCCEEDED local broadcast plus a toast; in every case
	 * the activity then finishes.
	 */
	@Override
	public void onRechargeSuccess() {
		TrackEvents.trackPaySuccess();
		switch (frowWay) {
		case 0:
			TrackEvents.trackPaySuccessBig();
			startActivityForResult(new Intent(this, RechargeNewSuccessActivity.class), 1001);
			break;
		case 1:
			TrackEvents.trackPaySuccessSmall();
			Intent mIntent = new Intent(
					"com.netease.vshow.android.RECHARGE_SUCCEEDED");
			LocalBroadcastManager.getInstance(
					this).sendBroadcast(mIntent);
			Toast.makeText(
					this,
					getResources()
							.getString(
									R.string.recharge_toast_recharge_success),
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
		finish();
	}

	/**
	 * Only delegates to the base implementation.
	 */
	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Both flows open the failure screen with the same extra keys initData reads, differing only
	 * in which tracking event fires; other frowWay values just finish.
	 */
	@Override
	public void onRechargeFail() {
		TrackEvents.trackPayFail();
		switch (frowWay) {
		case 0:
			TrackEvents.trackPayFailBig();
			Intent intent = new Intent(this, RechargeNewFailActivity.class);
			intent.putExtra("recharge_frow_way", frowWay);
			intent.putExtra("recharge_item_key", rechargeItem);
			intent.putExtra("recharge_pay_way_key", payWay);
			startActivityForResult(intent, 1001);
			break;
		case 1:
			TrackEvents.trackPayFailSmall();
			Intent intent2 = new Intent(this, RechargeNewFailActivity.class);
			intent2.putExtra("recharge_frow_way", frowWay);
			intent2.putExtra("recharge_item_key", rechargeItem);
			intent2.putExtra("recharge_pay_way_key", payWay);
			startActivityForResult(intent2, 1001);
			break;
		default:
			break;
		}
		finish();
	}

	/**
	 * The pay callbacks reuse the recharge handlers, so both callback pairs lead to the same
	 * outcome.
	 */
	@Override
	public void onPaySuccess() {
		onRechargeSuccess();
	}

	@Override
	public void onPayFail() {
		onRechargeFail();
	}

	/**
	 * Only request code 1001 is handled: result 10001 repeats the success routing and 10002 the
	 * failure routing; any other result code leaves the activity open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.log("RechargeNewActivity", "onActivityResult: requestCode: "
				+ requestCode);
		Logger.log("RechargeNewActivity", "onActivityResult: resultCode: "
				+ resultCode);
        if (requestCode == 1001) {
			// 支付成功
			if (resultCode == 10001) {
				TrackEvents.trackPaySuccess();
				switch (frowWay) {
				case 0:
					TrackEvents.trackPaySuccessBig();
                    startActivityForResult(new Intent(this, RechargeNewSuccessActivity.class), 1001);
					break;
				case 1:
					TrackEvents.trackPaySuccessSmall();
					Intent mIntent = new Intent(
							"com.netease.vshow.android.RECHARGE_SUCCEEDED");
					LocalBroadcastManager.getInstance(
							this).sendBroadcast(mIntent);
					Toast.makeText(
							this,
							getResources()
									.getString(
											R.string.recharge_toast_recharge_success),
							Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
				finish();
			} else if (resultCode == 10002) {// 支付失败

				TrackEvents.trackPayFail();
				switch (frowWay) {
				case 0:
					TrackEvents.trackPayFailBig();
					Intent intent = new Intent(this, RechargeNewFailActivity.class);
					intent.putExtra("recharge_frow_way", frowWay);
					intent.putExtra("recharge_item_key",
							rechargeItem);
					intent.putExtra("recharge_pay_way_key", payWay);
					startActivityForResult(intent, 1001);
					break;
				case 1:
					TrackEvents.trackPayFailSmall();
					Intent intent2 = new Intent(this, RechargeNewFailActivity.class);
					intent2.putExtra("recharge_frow_way", frowWay);
					intent2.putExtra("recharge_item_key",
							rechargeItem);
					intent2.putExtra("recharge_pay_way_key", payWay);
					startActivityForResult(intent2, 1001);
					break;
				default:
					break;
				}

				// The order id stays empty when no payment was started here; the coin count is
				// reported as a string, for example "600".
				String orderId = "";
				if (rechargeManager != null) {
                    orderId = rechargeManager.getOrderId();
                }
				AnalyticsReporter.reportRecharge(getApplicationContext(),
						orderId, rechargeItem.getBoCoin() + "");

				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
        // Only the back button in the title bar is handled; it closes the screen.
        switch (v.getId()) {
        case R.id.mine_bt_back:
            RechargeNewActivity.this.finish();
            break;
        default:
        	break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		// The title feature is requested before super.onCreate, and initTitleBar runs before
		// initData so the WebView and dialog exist when data loading begins.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(arg0);
		setContentView(R.layout.activity_recharge_new);
		initTitleBar();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// rechargeManager is null when no payment was started, so there is then no receiver to
		// unregister.
		if (rechargeManager != null) {
			rechargeManager.unregisterWechatReceiver();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history; at the first page it finishes the activity and
		// returns false, and other keys go to the default handling.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
