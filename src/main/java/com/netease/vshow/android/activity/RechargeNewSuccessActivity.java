/*
 * Shows a recharge-success web page in a WebView under an inflated title bar, with its own chrome
 * and web view clients. onCreate builds the title bar, which in turn configures the WebView,
 * before loadSuccessUrl loads the page.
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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.Html5RechargeUtil;
import com.netease.vshow.android.yese.R;

public class RechargeNewSuccessActivity extends BaseFragmentActivity implements OnClickListener {
	
	private Button backButton;
	private TextView titleView;
	private WebView webView;
	ProgressBar progressBar ;
	
	private void initTitleBar(){
		ViewGroup titleBar = (ViewGroup)findViewById(R.id.recharge_title_bar);
		getLayoutInflater().inflate(R.layout.recharge_title_bar, titleBar);
		
		titleView = (TextView)findViewById(R.id.login_title);
		titleView.setText(R.string.recharge);
		
		backButton = (Button)findViewById(R.id.mine_bt_back);
		backButton.setOnClickListener(this);
		
		progressBar = (ProgressBar)findViewById(R.id.recharge_progress_bar);
		
		initWebView();
	}
	
	private void loadSuccessUrl(){
		String url =  "https://www.showroom.example/special/ar_sucess/?isSvip=false";
		webView.loadUrl(url);
	}
	
	private void initWebView(){
		webView = (WebView)findViewById(R.id.recharge_webview);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		webSettings.setSupportZoom(true); // 设置手动出现放大缩小
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
	    webSettings.setPluginState(PluginState.ON);
	    webSettings.setUserAgentString(DeviceUtils.getUserAgent(this));
	    webView.setWebChromeClient(new RechargeNewSuccessChromeClient(this));
        webView.setWebViewClient(new RechargeNewSuccessWebViewClient(this));
        Html5RechargeUtil html5Java = new Html5RechargeUtil(this);
        // Html5RechargeUtil becomes callable from page scripts as html5Util, which needs the
        // JavaScript support enabled above.
        webView.addJavascriptInterface(html5Java, "html5Util");
		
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
		// requestWindowFeature must come before setContentView, since Android rejects window
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_new_success);
		initTitleBar();
		loadSuccessUrl();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with page history goes back and returns true; back with no history finishes the
		// activity and returns false; every other key is left to the base class.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		else
			return super.onKeyDown(keyCode, event);
		return false;
	}
	
}
