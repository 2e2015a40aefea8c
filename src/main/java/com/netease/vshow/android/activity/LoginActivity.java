/*
 * Runs the login screen: it checks the typed account and password, hands them to the inherited
 * login(), and when handleMessage receives message 106 it exchanges the resulting URS token for an
 * app token over HTTP. onSuccess treats a status of "1" as success, stores the tokens in LoginInfo
 * and calls onLoginSucceeded, which broadcasts, opens a screen chosen by the tab id from the
 * intent and finishes. loggingIn blocks repeat submits: startLogin sets it, handleMessage clears
 * it and sets it again for 106. Other buttons open register, password recovery, settings and
 * third-party login screens.
 */
package com.netease.vshow.android.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.loginapi.NEConfig;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.history.ChatMessageDbHelper;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AnalyticsReporter;
import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.PhoneInfoUploader;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.view.AutoComplete;
import com.netease.vshow.android.yese.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

public class LoginActivity extends NELoginAPIAbstractActivity implements
		View.OnClickListener, TextView.OnEditorActionListener, ObjectResultListener {

	private RelativeLayout titleBar;
	private AutoComplete accountEdit;
	EditText passwordEdit;
	/**
	 * Read from an intent extra; when true, a RELOAD_WEBVIEW broadcast follows a successful login.
	 */
	private boolean needReloadWebview = false;
	/**
	 * Tab id from the intent, or -1 when absent; it picks the title bar layout and, after login,
	 * which tab activity to open.
	 */
	private int fromTabId;
	/**
	 * Set while a login is in progress so doLogin ignores repeat submits.
	 */
	boolean loggingIn;
	/**
	 * Created with the activity, so it posts to the looper of the thread that constructs it; used
	 * only for the delayed keyboard runnable.
	 */
	private Handler handler2 = new Handler();

	private void initViews() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.register_btn).setOnClickListener(this);
		findViewById(R.id.password_image).setOnClickListener(this);
		findViewById(R.id.qq_login_btn).setOnClickListener(this);
		findViewById(R.id.weibo_login_btn).setOnClickListener(this);
		findViewById(R.id.settings_btn).setOnClickListener(this);

		titleBar = (RelativeLayout) findViewById(R.id.login_title_bar);
		accountEdit = (AutoComplete) findViewById(R.id.AccountEditText);
		// setCompoundDrawables uses the drawable's bounds as set, so bounds are given first: 23dp
		// wide, 25dp high.
		Drawable drawable = getResources().getDrawable(R.drawable.login_icon);
		drawable.setBounds(0, 0, DensityUtils.dip2px(application, 23), DensityUtils
				.dip2px(application, 25)); // 设置边界
		accountEdit.setCompoundDrawables(drawable, null, null, null);
		accountEdit.setOnItemClickListener(new LoginItemClickListener(this));

		passwordEdit = (EditText) findViewById(R.id.password_edittext);
		drawable = getResources().getDrawable(R.drawable.pwd_icon);
		drawable.setBounds(0, 0, DensityUtils.dip2px(application, 23), DensityUtils
				.dip2px(application, 25)); // 设置边界
		passwordEdit.setCompoundDrawables(drawable, null, null, null);
		passwordEdit.setOnEditorActionListener(this);

		fromTabId = getIntent().getIntExtra("from_tab_id", -1);
		// Both branches show the back button and hide the navigation bar; they differ in whether
		// the title or the settings button is visible.
		if (fromTabId != -1) {
			// 从标签栏进入
			findViewById(R.id.login_title).setVisibility(View.INVISIBLE);
			findViewById(R.id.settings_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.navigation_bar_fragment).setVisibility(
					View.INVISIBLE);
		} else {
			findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.login_title).setVisibility(View.VISIBLE);
			findViewById(R.id.settings_btn).setVisibility(View.INVISIBLE);
			findViewById(R.id.navigation_bar_fragment).setVisibility(
					View.INVISIBLE);
		}

		showKeyboardDelayed();
	}

	/**
	 * Public and static, taking the listener as an argument, so it needs no activity state. The
	 * URS token is stored in LoginInfo before the request is sent, so it stays set whatever the
	 * reply; the reply reaches listener through ResponseHandlerDelegate.
	 */
	public static void loginWithUrsToken(Context context, String ursToken,
			String accountId, ObjectResultListener listener) {
		LoginInfo.setUrsToken(ursToken);
		RequestParams params = new RequestParams();
		params.put("token", ursToken);
		params.put("platform", "2");
		params.put("type", "token");
		params.put("id", accountId);
		HttpHelper.getObject("https://www.liveapp.example/api/accessToken", params,
				new ResponseHandlerDelegate(listener));
	}

	private void saveUserName(String name) {
		(VshowPreferences.getInstance(getApplicationContext())).putString(
				"saveUserName", name);
	}

	/**
	 * Posts LoginRunnable 10 ms later through handler2 rather than running it now.
	 */
	private void showKeyboardDelayed() {
		handler2.postDelayed(new LoginRunnable(this), 10L);
	}

	/**
	 * 获取保存的登录名
	 * 
	 * @return UserName 如果返回的字符串是空表示不保存登录名
	 */
	private String getSavedUserName() {
		// Defaults to an empty string, so onAttachedToWindow sets empty text and a cursor at 0
		// when nothing is saved.
		return (VshowPreferences.getInstance(getApplicationContext()))
				.getString("saveUserName", "");
	}

	/**
	 * newToken comes from CryptoUtils.createSignature(), not from the reply; the userId and
	 * newToken set here are what onLoginSucceeded puts into the chat tab intent.
	 */
	final void saveLoginInfo(String ursToken, String token, String userId) {
		LoginInfo.setToken(token);
		LoginInfo.setUserId(userId);
		LoginInfo.setUrsToken(ursToken);
		LoginInfo.setNewToken(CryptoUtils.createSignature());
		LoginInfo.setThirdlogin("0");
	}

	final void hideKeyboard() {
		DeviceUtils.hideSoftInput(this, accountEdit);
		DeviceUtils.hideSoftInput(this, passwordEdit);
		accountEdit.clearFocus();
		passwordEdit.clearFocus();
	}

	/**
	 * Clears the stored user id, token and new token when the screen opens, so LoginInfo holds
	 * none of them until a login saves new values.
	 */
	private void initFromIntent() {
		LoginInfo.setUserId("");
		LoginInfo.setToken("");
		LoginInfo.setNewToken("");
		String loginEntrance = getIntent().getStringExtra("login_entrance");
		if (loginEntrance != null) { // 登录来源(page id)
			// The test asks whether the constant ends with the extra, so "home_register" or the
			// full constant selects this branch while "home_login" does not; the same holds for
			// the three branches below.
			if (("home_login/home_register").endsWith(loginEntrance)) {
				DATracker.getInstance().trackEvent(loginEntrance,
						"登录/注册", "登录页来源" + " " + "签到来源");
			} else if (("discover_login/discover_register")
					.endsWith(loginEntrance)) {
				DATracker.getInstance().trackEvent(loginEntrance,
						"登录/注册", "登录页来源" + " " + "发现来源");
			} else if (("mine_login/mine_register").endsWith(loginEntrance)) {
				DATracker.getInstance().trackEvent(loginEntrance,
						"登录/注册", "登录页来源" + " " + "我来源");
			} else if (("live_login/live_register").endsWith(loginEntrance)) {
				DATracker.getInstance().trackEvent(loginEntrance,
						"登录/注册", "登录页来源" + " " + "直播间来源");
			}
		}
		needReloadWebview = getIntent().getBooleanExtra(
				"login_is_need_reload_webview_after_login", false);
	}

	private void doLogin() {
		if (loggingIn) {
			return;
		}

		String password = passwordEdit.getText().toString();
		String userName = accountEdit.getText().toString();
		// An empty name or password stops here with a hint toast, before loggingIn is set.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			Toast.makeText(LoginActivity.this, R.string.login_empty_hint,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (userName.matches("[1][358]\\d{9}")) {
			userName += "@163.com";
		}
		startLogin("password", userName, password);
		showKeyboardDelayed();
		// The account text as typed is saved, without the suffix added above, so the restored
		// field shows what the user entered.
		saveUserName(accountEdit.getText().toString());
	}

	private void openPasswordPage() {
		Intent intent = new Intent(this, PasswordActivity.class);
		startActivity(intent);
	}

	/**
	 * The LOGIN_SUCCEEDED broadcast and application.onLoginSuccess() run before navigation, and finish() runs
	 * last. An unlisted tab id opens nothing.
	 */
	final void onLoginSucceeded() {
		sendBroadcast(new Intent("com.netease.vshow.android.LOGIN_SUCCEEDED"));
		application.onLoginSuccess();
		ChatMessageDbHelper.resetInstance();
		PhoneInfoUploader.uploadPhoneInfo(this);
		AnalyticsReporter.reportLogin(getApplicationContext());
		Toast.makeText(LoginActivity.this, R.string.login_succeeded,
				Toast.LENGTH_SHORT).show();
		ActivityNavigator.resumePendingWithResult(application, LoginActivity.this);
		if (fromTabId != -1) {
			// The chat tab intent carries user id, new token, timestamp and random value from
			// LoginInfo, so saveLoginInfo must run before this.
			switch (fromTabId) {
				case R.id.main_tab1:
					startActivity(new Intent(LoginActivity.this, MainActivity.class));
					break;
				case R.id.main_tab2:
					startActivity(new Intent(LoginActivity.this, FindActivity.class));
					break;
				case R.id.main_tab4:
					startActivity(new Intent(LoginActivity.this, MineActivity.class));
					break;
				case R.id.main_tab3:
					Intent intent = new Intent(LoginActivity.this,ChatListActivity.class);
					intent.putExtra("userId", LoginInfo.getUserId());
					intent.putExtra("token", LoginInfo.getNewToken());
					intent.putExtra("timeStamp", LoginInfo.getTimestamp());
					intent.putExtra("random", LoginInfo.getRandom());
					startActivity(intent);
					break;
			}
		}
		if (needReloadWebview) {
			sendBroadcast(new Intent("com.netease.vshow.android.RELOAD_WEBVIEW"));
		}
		finish();
	}

	@Override
	protected void handleMessage(Message msg, int requestId) {
		// Clearing loggingIn first lets any outcome other than 106 allow a new attempt.
		loggingIn = false;
		switch (msg.what) {
		case 106: {
			// Set again because the URS token exchange starts here; LoginResponseHandler receives
			// its reply.
			loggingIn = true;
			String ursToken = NEConfig.getToken();
			NEConfig.getUserName();
			String accountId = NEConfig.getId();
			loginWithUrsToken(LoginActivity.this, ursToken, accountId,
					new LoginResponseHandler(this, ursToken));
			break;
		}

		case 406:
			Toast.makeText(LoginActivity.this, R.string.login_failed_hint,
					Toast.LENGTH_SHORT).show();
			break;

		case 101:
			Logger.log(
					TAG,
					new StringBuilder()
							.append("init success, id and key have stored")
							.toString());
			break;
		case 501:
			// Network errors toast only when msg.arg2 equals requestId, so errors for other
			// requests stay silent; 401 below toasts without that check.
			if (msg.arg2 == requestId) {
				Toast.makeText(this, R.string.toast_net_error,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 502:
			if (msg.arg2 == requestId) {
				Toast.makeText(this, R.string.toast_net_request_error,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 401:
			Toast.makeText(getApplicationContext(),
					R.string.toast_net_request_error, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	protected void startLogin(String loginType, String userName, String password) {
		// Set before login() so a second tap while the request runs is ignored by doLogin.
		this.loggingIn = true;
		login(userName, password);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restores the saved name and puts the cursor after its last character; for "abc" the
		// selection is 3.
		String savedName = getSavedUserName();
		accountEdit.setText(savedName);
		accountEdit.setSelection(savedName.length());
		showKeyboardDelayed();
	}

	@Override
	public void onBackPressed() {
		// The back key behaves like the back button: the screen just finishes.
		finish();
	}

	@Override
	public void onClick(View v) {
		// Any exception from a click branch is printed and reported instead of propagating.
		try {
			switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;

			case R.id.register_btn:
				DATracker.getInstance().trackEvent("login_register",
						"登录/注册", "注册按钮" + " " + "注册按钮");
				// The phone register path also finishes this screen; the other path keeps it on
				// the back stack.
				if (AppConfig.useRegisterActivity) {
					Intent intent = new Intent(this,
							RegisterActivity.class);
					intent.putExtra("register_entrance",
							"mine_register");
					startActivity(intent);
				} else {
					Intent intent = new Intent(this,
							PhoneRegisterActivity.class);
					intent.putExtra("register_entrance",
							"mine_register");
					startActivity(intent);
					finish();
				}
				break;

			case R.id.login_btn:
				DATracker.getInstance().trackEvent("login_login",
						"登录/注册", "登录按钮" + " " + "登录按钮");
				doLogin();
				break;

			case R.id.password_image:
				DATracker.getInstance().trackEvent("login_findpassword",
						"登录/注册", "忘记密码按钮" + " " + "忘记密码按钮");
				openPasswordPage();
				break;

			case R.id.settings_btn:
				Intent intent = new Intent(LoginActivity.this, SettingActivity.class);
				startActivity(intent);
				break;

			case R.id.weibo_login_btn:
				DATracker.getInstance().trackEvent("login_weibologin",
						"登录/注册", "第三方登录" + " " + "微博帐号");
				startActivity(new Intent(LoginActivity.this, WeiboLoginActivity.class));
				break;

			case R.id.qq_login_btn:
				DATracker.getInstance().trackEvent("login_qqlogin", "登录/注册",
						"第三方登录" + " " + "qq账号");
				startActivity(new Intent(LoginActivity.this, QQLoginActivity.class));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initViews();
		initFromIntent();
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		// Every editor action on the password field starts a login and is consumed by returning
		// true.
		doLogin();
		return true;
	}

	@Override
	public void onFailure(String content, int statusCode, Header[] error,
			Throwable throwable, String rawContent) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content, int statusCode, Header[] error,
			JSONObject response) {
		try {
			// getString throws when a key is missing, so a reply without status, urs_token, token
			// or userId ends in the catch below.
			String status = response.getString("status");
			Logger.log("login",
					new StringBuilder().append("userid==")
							.append(LoginInfo.getUserId()).toString());
			Logger.log(
					"login",
					new StringBuilder().append("userstatus==").append(status)
							.toString());
			// Only status "1" counts as success; any other value shows the failure toast and
			// leaves LoginInfo unchanged.
			if ("1".equals(status)) {
				saveLoginInfo(response.getString("urs_token"),
						response.getString("token"), response.getString("userId"));
				onLoginSucceeded();
			} else {
				Toast.makeText(this, R.string.login_failed_hint,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A JSONException from any lookup skips both the success and failure paths. It is only logged
			// and reported.
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}
}
