/*
 * Drives the login screens under Robolectric and checks what each way of logging in leaves behind.
 * Each test builds a fresh LoginActivity, either directly or from the main screen's fourth tab,
 * then fills or clicks its views. It then waits through AppTest's waitFor for the asynchronous
 * outcome and checks LoginInfo, the latest toast, the next started activity and which backend
 * paths were requested. openFromLogin builds each third-party or password page from the very
 * intent the login screen's click recorded. thirdLogin then plays the web page's part by calling
 * the JavaScript interface registered as LoginUtil directly.
 */
package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.PhoneInfoUploader;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in with account and password, with QQ or Weibo; the password page. */
public class LoginTest extends AppTest {

	/**
	 * setup() takes the activity through create, start and resume and makes it visible, so the
	 * returned screen is laid out and its buttons can be clicked at once.
	 */
	static LoginActivity openLogin() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Starts the screen that a click on the login screen's button opens. */
	static <T extends Activity> T openFromLogin(int button, Class<T> type) {
		LoginActivity login = openLogin();
		login.findViewById(button).performClick();
		// The intent recorded by the click is consumed here, so a later getNextStartedActivity on
		// the same login screen no longer returns it.
		return Robolectric.buildActivity(type, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	@Test
	public void loginFromMineTabOpensMyPage() {
		// With an empty user id, the fourth tab's click starts LoginActivity instead of my page,
		// and that started intent is the one the login screen is built from below.
		LoginInfo.setUserId(""); // logged out
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab4).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
		// Clearing the flag lets this test see the phoneInfo upload that a successful login sends.
		PhoneInfoUploader.resetUploadFlag(login); // the preferences outlive a test
		((EditText) login.findViewById(R.id.AccountEditText)).setText("tester@163.com");
		((EditText) login.findViewById(R.id.password_edittext)).setText("secret");
		login.findViewById(R.id.login_btn).performClick();
		// The screen finishes only after the asynchronous sign-in and token requests complete, so
		// every check below comes after this wait.
		waitFor(() -> login.isFinishing());
		assertEquals("5001", LoginInfo.getUserId());
		// Robolectric keeps every broadcast the app sent, so the search finds the success
		// broadcast whatever else was sent around it.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.netease.vshow.android.LOGIN_SUCCEEDED".equals(i.getAction())));
		waitFor(() -> requestedOverHttps("/user/phoneInfo.htm"));
		// Because the login screen was opened from the main tab, success continues to my page
		// rather than to the main screen.
		assertEquals(MineActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	/** The sign-in stand-in knows tester@163.com by its password only (stubs/data/urs/accounts). */
	@Test
	public void wrongPasswordIsRefused() {
		LoginActivity login = openLogin();
		((EditText) login.findViewById(R.id.AccountEditText)).setText("tester@163.com");
		((EditText) login.findViewById(R.id.password_edittext)).setText("secret2");
		login.findViewById(R.id.login_btn).performClick();
		// The refusal shows only as the failure toast, so the wait polls the latest toast until it
		// matches.
		waitFor(() -> login.getString(R.string.login_failed_hint).equals(ShadowToast.getTextOfLatestToast()));
		// A refused password must leave the user logged out and must stop before the app's own
		// token request.
		assertFalse(LoginInfo.isLogin() || requested("/api/accessToken"));
	}

	@Test
	public void emptyAccountShowsHint() {
		LoginActivity login = openLogin();
		((EditText) login.findViewById(R.id.AccountEditText)).setText("");
		login.findViewById(R.id.login_btn).performClick();
		// No wait is needed, because the empty account is caught before any request and the toast
		// is already shown when the click returns.
		assertEquals(login.getString(R.string.login_empty_hint), ShadowToast.getTextOfLatestToast());
	}

	/** The third-party page calls LoginUtil.loginResultUrs; the app then fetches its own token. */
	private static void thirdLogin(Activity page, String url) {
		WebView web = (WebView) page.findViewById(R.id.webview);
		// The loaded URL doubles as the assertion message, so a failure shows which page was
		// loaded instead. startsWith lets the real URL carry extra parameters after the expected
		// ones.
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(url));
		Object loginUtil = shadowOf(web).getJavascriptInterface("LoginUtil");
		// The object registered under LoginUtil is the page activity itself. The branch therefore
		// casts to whichever page was opened and sends both the same callback for user 5001.
		if (loginUtil instanceof QQLoginActivity) {
			((QQLoginActivity) loginUtil).loginResultUrs("1", "5001", "", "urs-3f2a");
		} else {
			((WeiboLoginActivity) loginUtil).loginResultUrs("1", "5001", "", "urs-3f2a");
		}
		waitFor(page::isFinishing);
		assertEquals("5001", LoginInfo.getUserId());
		// After this path getThirdlogin returns "1", whereas the account login helper in MineTest
		// sets "0".
		assertEquals("1", LoginInfo.getThirdlogin());
		assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void qqLogin() {
		thirdLogin(openFromLogin(R.id.qq_login_btn, QQLoginActivity.class), "http://www.live.example/api/third-login-urs?type=qq");
		// The token request follows the page's callback, so it is checked only once thirdLogin has
		// seen the page finish.
		assertTrue(requested("/api/accessToken"));
	}

	@Test
	public void weiboLogin() {
		thirdLogin(openFromLogin(R.id.weibo_login_btn, WeiboLoginActivity.class), "https://www.livehost.example/api/third-login-urs?type=weibo");
		assertTrue(requested("/api/accessToken"));
	}

	@Test
	public void passwordPageLoadsRetakeForm() {
		PasswordActivity page = openFromLogin(R.id.password_image, PasswordActivity.class);
		assertEquals("https://reg.account-host.example/reg/reg_mob2_retake_pw.jsp",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
