/*
 * Logs in through a third-party page shown in a WebView, whose script reports back through the
 * LoginUtil bridge. The page URL carries type qq, platform 2 and the NEConfig id and key.
 * loginResultUrs hands the URS token to getToken2, which stores it and exchanges it at the
 * accessToken endpoint, and QQLoginResponseHandler handles the reply. loginResult takes a final
 * status, user id and token, and either completes the login or opens LoginActivity.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.loginapi.NEConfig;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.history.ChatMessageDbHelper;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ChannelUtils;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

public class QQLoginActivity extends BaseActivity implements View.OnClickListener {

	private WebView mWebView;

	private Button mButtonBack;

	private TextView mTextTitle;

	ProgressBar mProgressBar;

	private void initWebView() {
		mWebView = (WebView) findViewById(R.id.webview);
		// Exposes this activity to page script as LoginUtil; from API 17 on, script can call only
		// the methods marked @JavascriptInterface, here loginResult and loginResultUrs.
		mWebView.addJavascriptInterface(QQLoginActivity.this, "LoginUtil");
		WebSettings settings = mWebView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		// The page's calls into LoginUtil depend on JavaScript being enabled.
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setUserAgentString(DeviceUtils.getUserAgent(this));
		mWebView.setWebChromeClient(new QQLoginChromeClient(this));
		mWebView.setWebViewClient(new QQLoginWebViewClient(this));
		String url = "http://www.live.example/api/third-login-urs" + "?type=qq" + "&platform=2" + "&id=" + NEConfig.getId() + "&key=" + NEConfig.getKey();
		mWebView.loadUrl(url);
	}

	private void isSvipUserFromServer() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", LoginInfo.getUserId());
		requestParams.put("plat", 2);
		requestParams.put("token",LoginInfo.getNewToken());
        requestParams.put("timestamp",LoginInfo.getTimestamp());
        requestParams.put("random",LoginInfo.getRandom());		
		HttpHelper.postObject("http://www.live.example/spe-data/api/svip/isSvipUser.htm", requestParams, new QQLoginSecondResponseHandler(this));  
	}	

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, or the request throws
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		mTextTitle = (TextView) findViewById(R.id.setting_tv_title);
		mTextTitle.setText(R.string.login);

		mButtonBack = (Button) findViewById(R.id.setting_btn_back);
		// Back is handled by QQLoginCloseClickListener; this activity's own onClick does nothing.
		mButtonBack.setOnClickListener(new QQLoginCloseClickListener(this));
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		initWebView();
	}

	/**
	 * Stores the URS token in LoginInfo first, then requests an access token with type token,
	 * platform 2, the NEConfig id and the resolved distribution channel. Token values appear in
	 * the logs only as asterisks.
	 */
	protected void getToken2(String ursToken) {
		Logger.log("testuser", "getToken2");
		LoginInfo.setUrsToken(ursToken);
		Logger.log("testuser", "UrsToken: ***");
		RequestParams params = new RequestParams();
		params.put("token", ursToken);
		params.put("platform", "2");
		params.put("type", "token");
		params.put("id", NEConfig.getId());
		params.put("distChannel", ChannelUtils.resolveChannel(this));
		Logger.log("testuser", "params: ***");
		HttpHelper.getObject("http://www.live.example/api/accessToken", params, new QQLoginResponseHandler(this));
	}

	/**
	 * Called by page script on a WebView bridge thread rather than the main thread. Only the exact
	 * string "1" counts as success, so a null or any other status takes the failure path. On
	 * success it resets the chat message database helper, stores the user id and token, flags a
	 * third-party login, creates a new signature token, notifies the application and calls
	 * ActivityNavigator.resumePendingFromStore.
	 */
	@JavascriptInterface
	public void loginResult(String status, String userId, String token) {
		Logger.log("login", "status=" + status);
		Logger.log("login", "userId=" + userId);
		Logger.log("login", "token=***");
		if ("1".equals(status)) {
			ChatMessageDbHelper.resetInstance();
			Toast.makeText(this, getResources().getString(R.string.login_succeeded), Toast.LENGTH_LONG).show();
			// 保存userId和token信息
			LoginInfo.setUserId(userId);
			LoginInfo.setToken(token);
			LoginInfo.setThirdlogin("1");
			LoginInfo.setNewToken(CryptoUtils.createSignature());
			application.onLoginSuccess();
			ActivityNavigator.resumePendingFromStore(application, this);
		} else {
			Toast.makeText(this, getResources().getString(R.string.login_failed), Toast.LENGTH_LONG).show();
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	/**
	 * Only ursToken is passed on, and getToken2 runs whatever the status is. The other values are
	 * only logged, with the token masked.
	 */
	@JavascriptInterface
	public void loginResultUrs(String status, String userId, String token, String ursToken) {
		Logger.log("login", "status=" + status);
		Logger.log("login", "userId=" + userId);
		Logger.log("login", "token=***");
		Logger.log("login", "ursToken=***");
		getToken2(ursToken);
	}

}
