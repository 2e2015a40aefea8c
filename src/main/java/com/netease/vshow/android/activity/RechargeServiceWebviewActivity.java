/*
 * Opens the URL passed in the url extra inside a WebView under a recharge title bar, with a custom
 * download listener and web view client. onCreate inflates the title bar, then loadWebPage looks
 * up and configures the WebView and starts the load, then the title and back button are wired. An
 * exception anywhere in that sequence is printed and reported to DATracker, and the remaining
 * set-up is skipped. The back key steps through page history and otherwise closes the screen.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.JsAlertChromeClient;
import com.netease.vshow.android.utils.UrlOverrideWebViewClient;
import com.netease.vshow.android.yese.R;

public class RechargeServiceWebviewActivity extends BaseActivity implements OnClickListener {

	private WebView webView;
	private Button backButton;
	private Button moreButton;
	private TextView titleView;

	private void loadWebPage(String url) {

		webView = (WebView) findViewById(R.id.recharge_webview);
		WebViewClient wvc = new UrlOverrideWebViewClient();
		webView.setWebViewClient(wvc);
		webView.setWebChromeClient(new JsAlertChromeClient());
		webView.setWebViewClient(new RechargeServiceWebViewClient(this));
		webView.loadUrl(url);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		webSettings.setSupportZoom(true); // 设置手动出现放大缩小
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
	    webSettings.setPluginState(PluginState.ON);
	    webSettings.setUserAgentString(DeviceUtils.getUserAgent(this));
	    webView.setDownloadListener(new RechargeServiceDownloadListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_bt_back:
			finish();
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_web);

		ViewGroup titleBar = (ViewGroup) findViewById(R.id.recharge_title_bar);
		getLayoutInflater().inflate(R.layout.recharge_title_bar, titleBar);
		try {
			// A missing extra gives a null url, which is handed to loadWebPage unchanged.
			String url = this.getIntent().getStringExtra("url");
			loadWebPage(url);
			titleView = (TextView) findViewById(R.id.login_title);
			titleView.setText(R.string.recharge);
			backButton = (Button) findViewById(R.id.mine_bt_back);
			backButton.setOnClickListener(this);
			moreButton = (Button) findViewById(R.id.mine_bt_more);
			// The more button from the shared title bar is hidden on this screen.
			moreButton.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with history goes back and returns true; back without history finishes the activity
		// and returns false; every other key also returns false without reaching the base class.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}


}
