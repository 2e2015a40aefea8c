/*
 * Shows the account registration page in a WebView. When onSuccess receives a result, it stores
 * the returned token and user id in LoginInfo and derives a new signed token from them. buildToken
 * feeds the stored token, the current time in milliseconds and a random number into buildSign,
 * which drops the characters at positions isPrime accepts and returns the MD5 hex digest of the
 * rest. onCreate also records which screen led here, taken from the register_entrance extra.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.UrlOverrideWebViewClient;
import com.netease.vshow.android.yese.R;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.Header;

public class RegisterActivity extends BaseActivity implements
		ObjectResultListener {
	private WebView webView;
	private TextView titleView;
	private Button backButton;

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		UrlOverrideWebViewClient uoWebViewClient = new UrlOverrideWebViewClient();
		webView.setWebViewClient(uoWebViewClient);
		String down = "https://reg.passport.example/reg/mobile/innerDomainReg.do?appid=&product=show_client";
		webView.loadUrl(down);
		webView.getSettings().setJavaScriptEnabled(true);
	}

	public String buildToken() {

		long time = new Date().getTime();
		String timeStamp = String.valueOf(time);
		String rand = String.valueOf(Math.random());
		return buildSign(LoginInfo.getToken(), timeStamp, rand);

	}

	/**
	 * A null clientToken adds the four characters null through string concatenation.
	 * DigestUtils.md5Hex returns 32 lowercase hex characters.
	 */
	public String buildSign(String clientToken, String timeStamp, String rand) {
		StringBuilder sb = new StringBuilder();
		String token = clientToken + timeStamp + rand;
		int length = token.length();

		// keeps only the characters at index positions that isPrime rejects
		for (int i = 0; i < length; i++) {
			if (!isPrime(i)) {
				sb.append(token.charAt(i));
			}
		}
		String clientTokenSign = DigestUtils.md5Hex(sb.toString());
		return clientTokenSign;
	}

	/**
	 * Returns false for every even n, 2 included, and true for an odd n with no odd divisor from 3
	 * up to its square root, 1 included. For indices 0 to 9 it accepts 1, 3, 5 and 7, so buildSign
	 * keeps the characters at 0, 2, 4, 6, 8 and 9.
	 */
	private static boolean isPrime(int n) {
		if (n % 2 == 0) {
			return false;
		}
		int i = 3;
		int end = (int) Math.sqrt(n);
		while (i <= end) {
			if (n % i == 0) {
				return false;
			}
			i += 2;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		initWebView();

		titleView = (TextView) findViewById(R.id.setting_tv_title);
		titleView.setText(R.string.register);
		backButton = (Button) findViewById(R.id.setting_btn_back);
		backButton.setOnClickListener(new RegisterCloseClickListener(this));

		String entrance = getIntent().getStringExtra("register_entrance");
		if (entrance != null) {
			// Suffixes are checked in order and only the first match is tracked, with its source
			// label; an entrance matching none sends no event.
			if (entrance.endsWith("home_register")) {
				DATracker.getInstance()
						.trackEvent(
								entrance,
								"登录/注册",
								"登录页来源 签到来源");
			} else if (entrance.endsWith("discover_register")) {
				DATracker.getInstance()
						.trackEvent(
								entrance,
								"登录/注册",
								"登录页来源 发现来源");
			} else if (entrance.endsWith("mine_register")) {
				DATracker.getInstance()
						.trackEvent(
								entrance,
								"登录/注册",
								"登录页来源 我来源");
			} else if (entrance.endsWith("live_register")) {
				DATracker.getInstance()
						.trackEvent(
								entrance,
								"登录/注册",
								"登录页来源 直播间来源");
			}
		}
	}

	@Override
	public void onFailure(String content, int statusCode, Header[] headers,
			Throwable error, String err) {

	}

	@Override
	public void onSuccess(String content, int statusCode, Header[] headers,
			JSONObject object) {
		// getString throws JSONException when a key is missing. A failure after the token is
		// stored leaves the token set, while the later fields and the new token are not set.
		try {
			LoginInfo.setToken(object.getString("token"));
			LoginInfo.setUserId(object.getString("userId"));
			String status = object.getString("status");
			String errMsg = object.getString("errorMsg");

			String newToken = buildToken();

			LoginInfo.setNewToken(newToken);
			Logger.debug("login", "userid==" + LoginInfo.getUserId());
			Logger.debug("login", "userstatus==" + status);
			Logger.debug("login", "errorMsg==" + errMsg);

		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

}
