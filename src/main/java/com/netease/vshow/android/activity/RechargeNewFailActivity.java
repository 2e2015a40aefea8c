/*
 * Shows a recharge-failure web page in a WebView under an inflated title bar, and can reopen the
 * recharge screen with the item and pay way it was started with. onCreate runs initTitleBar, which
 * ends by calling initWebView, and only then loadFailUrl, so the WebView field is set before any
 * page loads. retryRecharge closes this screen and, when its extras allow, starts
 * RechargeNewActivity.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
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
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

public class RechargeNewFailActivity extends BaseFragmentActivity implements OnClickListener {
	
	private Button backButton;
	private TextView titleView;
	private WebView webView;
	ProgressBar progressBar ;
	
	/**
	 * The title-bar layout is inflated into its container before the title, back button and
	 * progress bar are looked up. This method also sets up the WebView, so it must run before any
	 * page is loaded.
	 */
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
	
	private void loadFailUrl(){
		String url =  "https://www.showroom.example/special/ar_fail/?isSvip=false";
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
	    webView.setWebChromeClient(new RechargeNewFailChromeClient(this));
        webView.setWebViewClient(new RechargeNewFailWebViewClient(this));
        Html5RechargeUtil html5Java = new Html5RechargeUtil(this);
        // Page scripts can call Html5RechargeUtil methods through the name html5Util; this works
        // only because JavaScript is enabled above.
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_new_fail);
		initTitleBar();
		loadFailUrl();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with page history moves the WebView back and consumes the key; any other key, or
		// back with no history, is left to the base class.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * finish only marks the activity to close, so the rest of the method still runs and can start
	 * the new screen.
	 */
	public void retryRecharge(){
		Logger.debug("RechargeNewFailActivity", "doClickRetryButton");
		finish();
		
		//这里进行再次打开重新充值的界面
		try {
			Intent intent = getIntent();
			Logger.debug("RechargeNewFailActivity", "RechargeNewActivity.RECHARGE_ITEM_KEY: "+intent.getSerializableExtra("recharge_item_key"));
			Logger.debug("RechargeNewFailActivity", "RechargeNewActivity.RECHARGE_PAY_WAY_KEY: "+intent.getStringExtra("recharge_pay_way_key"));
			
			// A retry starts only when both the item and pay way extras are present; otherwise the
			// method just closes. The flow value is copied with a default of 0 when absent.
			if(intent.getSerializableExtra("recharge_item_key")!=null && intent.getStringExtra("recharge_pay_way_key")!=null){
				Intent intent2 = new Intent(this, RechargeNewActivity.class);
				intent2.putExtra("recharge_frow_way",intent.getIntExtra("recharge_frow_way",0));
				intent2.putExtra("recharge_item_key",intent.getSerializableExtra("recharge_item_key"));
				intent2.putExtra("recharge_pay_way_key",intent.getStringExtra("recharge_pay_way_key"));
				startActivity(intent2);
			}
		} catch (Exception e) {
		}
		
	}
	
}
