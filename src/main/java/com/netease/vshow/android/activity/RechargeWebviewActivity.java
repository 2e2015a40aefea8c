/*
 * Hosts a recharge page from the url extra in a WebView and reports the outcome to the caller
 * through the activity result. The page's script calls rechargeResult through the rechargeUtil
 * name, which sets result code 10001 for "1" or 10002 for "0" and closes the screen. Leaving by
 * the title back button, or by the back key when the WebView has no history, goes through
 * doWhenExit. doWhenExit asks for confirmation in a dialog whose answer RechargeWebviewCallback
 * handles.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.DialogUtil;
import com.netease.vshow.android.utils.JsAlertChromeClient;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.UrlOverrideWebViewClient;
import com.netease.vshow.android.yese.R;

public class RechargeWebviewActivity extends BaseActivity implements OnClickListener {

	private Button mButtonBack;
	private WebView mWebView;
	private TextView mTextTitle;

	
	private void doWhenExit() {
		
		String message = getResources().getString(R.string.recharge_exit_dialog_content);
		String positiveButtonText = getResources().getString(R.string.recharge_exit_dialog_positive_button_content);
		String negativeButtonText = getResources().getString(R.string.recharge_exit_dialog_negative_button_content);
		
		DialogUtil.showConfirmDialog(this, message, positiveButtonText, negativeButtonText,
								new RechargeWebviewCallback(this));
		
	}

	private void initWebView(String url) {

		mWebView = (WebView) findViewById(R.id.recharge_webview);
		
		WebViewClient wvc = new UrlOverrideWebViewClient();
		mWebView.setWebViewClient(wvc);
		mWebView.setWebChromeClient(new JsAlertChromeClient());
		
		
		// Registers this activity itself, so its public methods marked @JavascriptInterface, such
		// as rechargeResult, can be called from the page.
		mWebView.addJavascriptInterface(this, "rechargeUtil");
		mWebView.setWebViewClient(new RechargeWebViewClient(this));
		
		mWebView.loadUrl(url);
		mWebView.getSettings().setJavaScriptEnabled(true);
		
		mWebView.setDownloadListener(new RechargeDownloadListener(this)); 
	    
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_bt_back:
			doWhenExit();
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
			String url = this.getIntent().getStringExtra("url");
			if(url!=null&&url.indexOf("http://")==-1&&url.indexOf("https://")==-1){
				url = "http://"+url;
			}
			
			initWebView(url);
			mTextTitle = (TextView) findViewById(R.id.login_title);
			mTextTitle.setText(R.string.recharge);
			mButtonBack = (Button) findViewById(R.id.mine_bt_back);
			mButtonBack.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			mWebView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			doWhenExit();
		}
		// Keys other than back return false without reaching the base class.
		return false;
	}
	

	
	@JavascriptInterface
	public void rechargeResult(String payResult){
		
		Logger.debug("RechargeWebviewActivity", "rechargeResult: "+payResult);
		
		// Any value other than "1" or "0", including null, sets no result here, so the caller gets
		// whatever was set earlier, or RESULT_CANCELED if nothing was.
		if ("1".equals(payResult)) {
			setResult(10001);
			Logger.debug("RechargeWebviewActivity", "rechargeResult 成功");
		} else if ("0".equals(payResult)) {
			Toast.makeText(this, getResources().getString(R.string.recharge_toast_recharge_fail),
					Toast.LENGTH_LONG).show();
			
			setResult(10002);
			Logger.debug("RechargeWebviewActivity", "rechargeResult 失败");
		}
		
		finish();
	}

}
