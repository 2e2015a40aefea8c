/*
 * Opens the account site's password recovery page in a WebView with JavaScript enabled. On a
 * successful reply it stores token and userId in LoginInfo and derives a new signed token with
 * computeSign. computeSign drops the characters at indices that isPrime accepts and MD5-hashes the
 * rest.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.UrlOverrideWebViewClient;
import com.netease.vshow.android.yese.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.Header;

/**
 * 打开webview直接找回密码
 */
public class PasswordActivity extends BaseActivity implements
		ObjectResultListener {
	private WebView webView;
	private TextView titleView;
	private Button backButton;

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new UrlOverrideWebViewClient());
		webView.loadUrl("https://reg.account-host.example/reg/reg_mob2_retake_pw.jsp");
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
	}

	public String createSign() {
		// Milliseconds since the epoch; the random part is the decimal text of a double in [0, 1).
		String timestamp = String.valueOf(new Date().getTime());
		String random = String.valueOf(Math.random());
		return computeSign(LoginInfo.getToken(), timestamp, random);
	}

	public String computeSign(String token, String timestamp, String random) {
		StringBuilder temp = new StringBuilder();
		// The three parts are joined with no separator, so the index filter sees one combined
		// string.
		String temp123 = token + timestamp + random;
		int length = temp123.length();

		// keep only the characters whose index isPrime() rejects
		for (int i = 0; i < length; i++) {
			// isPrime accepts 1 and odd primes but rejects 0 and 2, so for a 10-character string
			// the kept indices are 0, 2, 4, 6, 8 and 9.
			if (!isPrime(i)) {
				temp.append(temp123.charAt(i));
			}
		}

		// Returns the MD5 as 32 lowercase hex characters.
		String sign = DigestUtils.md5Hex(temp.toString());
		return sign;
	}

	private static boolean isPrime(int num) {
		boolean b = false;
		// Even numbers, including 0 and 2, fail at once. Odd numbers are tested against odd
		// divisors from 3 up to their square root.
		if (num % 2 != 0) {
			int sqrt = (int) Math.sqrt(num);
			for (int i = 3; i <= sqrt; i += 2) {
				if (num % i == 0) {
					return b;
				}
			}
			b = true;
		}
		return b;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initWebView();

		titleView = (TextView) findViewById(R.id.setting_tv_title);
		titleView.setText(getResources().getString(
				R.string.setting_find_password));

		backButton = (Button) findViewById(R.id.setting_btn_back);
		backButton.setOnClickListener(new PasswordBackClickListener(this));
	}

	@Override
	public void onFailure(String tag, int statusCode, Header[] headers,
			Throwable throwable, String response) {
	}

	@Override
	public void onSuccess(String tag, int statusCode, Header[] headers, JSONObject response) {
		try {
			// setToken must run before createSign, which reads the token back from LoginInfo. If a
			// later field is missing, the values already set stay set.
			LoginInfo.setToken(response.getString("token"));
			LoginInfo.setUserId(response.getString("userId"));
			LoginInfo.setNewToken(createSign());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
