/*
 * Covers three ways to register. With AppConfig.useRegisterActivity set, the login screen's
 * register button opens RegisterActivity, whose webview loads the registration form. Without it,
 * the button opens PhoneRegisterActivity, which needs a picture code, an SMS code, a password and
 * the ticked terms box before it registers. URSRegisterActivity is built directly, registers a
 * mail account and then logs it in. type fills an EditText by id, and LoginTest.openFromLogin
 * reaches each target from the login screen.
 */
package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register through the web form, by phone, or with a mail account. */
public class RegisterTest extends AppTest {

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void webFormLoadsRegisterPage() {
		// The flag is static and shared by every test in the run. It is reset in finally even when
		// the assertion fails; otherwise later tests would get the web form instead of phone
		// registration.
		AppConfig.useRegisterActivity = true;
		try {
			RegisterActivity page = LoginTest.openFromLogin(R.id.register_btn, RegisterActivity.class);
			assertEquals("https://reg.passport.example/reg/mobile/innerDomainReg.do?appid=&product=show_client",
					shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		} finally {
			AppConfig.useRegisterActivity = false;
		}
	}

	@Test
	public void phoneRegisterSendsCodeThenRegisters() {
		PhoneRegisterActivity page = LoginTest.openFromLogin(R.id.register_btn, PhoneRegisterActivity.class);
		// The picture code is fetched when the page opens. It is typed back in upper case and the
		// send still succeeds, so that check does not depend on case.
		waitFor(() -> "k7m2".equals(page.picVerifyCode));
		type(page, R.id.phoneEditText, "13800138000");
		type(page, R.id.pic_verify_code_eidt_text, "K7M2");
		page.findViewById(R.id.verifyCode).performClick();
		String sent = page.getString(R.string.phone_register_verfiy_code_send_succeeded);
		waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
		type(page, R.id.verifyCodeEidtText, "482913");
		type(page, R.id.passwordEidtText, "secret1");
		((CheckBox) page.findViewById(R.id.clauseCheckBox)).setChecked(true);
		page.findViewById(R.id.registerButton).performClick();
		// Success finishes the page. The toast, the logged-in id 5002 and the MainActivity start
		// are checked only after that.
		waitFor(page::isFinishing);
		assertEquals(page.getString(R.string.register_succeeded), ShadowToast.getTextOfLatestToast());
		assertEquals("5002", LoginInfo.getUserId());
		assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void phoneRegisterEmptyFieldsAndTerms() {
		PhoneRegisterActivity page = LoginTest.openFromLogin(R.id.register_btn, PhoneRegisterActivity.class);
		// Each tap is answered by the check for the first missing input, in the order phone, SMS
		// code, password, terms. Fields are filled one at a time to move on to the next toast.
		page.findViewById(R.id.verifyCode).performClick();
		assertEquals(page.getString(R.string.phone_register_toast_phone_number_empty), ShadowToast.getTextOfLatestToast());
		type(page, R.id.phoneEditText, "13800138000");
		page.findViewById(R.id.registerButton).performClick();
		assertEquals(page.getString(R.string.verfiy_code_null_toast), ShadowToast.getTextOfLatestToast());
		type(page, R.id.verifyCodeEidtText, "482913");
		page.findViewById(R.id.registerButton).performClick();
		assertEquals(page.getString(R.string.password_null_toast), ShadowToast.getTextOfLatestToast());
		type(page, R.id.passwordEidtText, "secret1");
		page.findViewById(R.id.registerButton).performClick();
		assertEquals(page.getString(R.string.not_agree_toast), ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.clauseTextView).performClick();
		// The terms text opens the clause dialog fragment. Idling the main looper lets that
		// transaction commit before the tag lookup.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNotNull(page.getSupportFragmentManager().findFragmentByTag("RegisterClauseDialogFragment"));
	}

	/** Nothing opens the mail registration; it is started as the manifest registers it. */
	@Test
	public void mailRegisterLogsInAfterwards() {
		// Built without an intent, as the comment above says. The verify code is fetched on start
		// and again typed back in another case.
		URSRegisterActivity page = Robolectric.buildActivity(URSRegisterActivity.class).setup().get();
		waitFor(() -> "p4x9".equals(page.verifyCode));
		type(page, R.id.usernameEditText, "newuser@163.com");
		type(page, R.id.passwordEidtText, "secret1");
		type(page, R.id.verifyEidtText, "P4X9");
		((CheckBox) page.findViewById(R.id.clauseCheckBox)).setChecked(true);
		page.findViewById(R.id.registerButton).performClick();
		waitFor(page::isFinishing);
		// Both the register call and the access-token call must appear. Together with user id
		// 5001, this shows the new account ended up logged in.
		assertTrue(requested("/fastRegPassport/register2.htm") && requested("/api/accessToken"));
		assertEquals("5001", LoginInfo.getUserId());
		assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
