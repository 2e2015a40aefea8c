/*
 * Exercises account screens reached around the settings, with MineTest.loginAsTester run before
 * each test. smsFrom builds a raw SMS_RECEIVED broadcast so the SMS code field of
 * BindPhoneActivity or the sign-in bind dialog gets filled in, and openSettings opens
 * SettingActivity from my page. Tests bind a phone by SMS code, log out and see the sign-in SDK
 * token cleared and MainActivity started, answer a sign-in refusal with the bind dialog, and lay
 * out real screens to check the settings and logout buttons can be seen.
 */
package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.loginapi.NEConfig;
import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.dialog.BindPhoneDialogFragment;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.yese.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Bind a phone from the settings, log out (also of the sign-in SDK). */
public class SettingTest extends AppTest {

	@Before
	public void login() {
		MineTest.loginAsTester();
	}

	/** An incoming SMS as the system broadcasts it (one GSM deliver PDU, UCS-2 text). */
	static Intent smsFrom(String sender, String text) {
		// Writes the fixed header hex and the sender's digit count as two hex digits; for the
		// eight-digit senders used here that gives 08.
		StringBuilder pdu = new StringBuilder("0004").append(sender.length() < 10 ? "0" : "")
				.append(Integer.toHexString(sender.length())).append("81");
		// An odd count is padded with F so the digits pair up, and each pair is written swapped:
		// 10690163 becomes 01961036, and 12345 would become 2143F5.
		String digits = sender.length() % 2 == 0 ? sender : sender + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.append(digits.charAt(i + 1)).append(digits.charAt(i));
		}
		pdu.append("0008").append("52601291000000");
		StringBuilder body = new StringBuilder();
		// Each char becomes four uppercase hex digits, the UCS-2 form the comment above names.
		for (char c : text.toCharArray()) {
			body.append(String.format("%04X", (int) c));
		}
		// The length byte counts bytes, which is half the hex digits. The eleven chars of
		// 验证码(482913) give 44 digits, so the length is 22, written 16.
		pdu.append(String.format("%02X", body.length() / 2)).append(body);
		byte[] bytes = new byte[pdu.length() / 2];
		// Each two hex digits become one byte. The cast keeps values above 127 as negative bytes,
		// which is how Java stores them.
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(pdu.substring(2 * i, 2 * i + 2), 16);
		}
		// The pdus extra holds one byte array per message part, and the 3gpp format tells the
		// platform to read the PDU as GSM.
		return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {bytes})
				.putExtra("format", "3gpp");
	}

	/** Opens the settings from my page's settings button. */
	static SettingActivity openSettings() {
		MineActivity mine = MineTest.openMine();
		mine.findViewById(R.id.btn_settings).performClick();
		return Robolectric.buildActivity(SettingActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
	}

	@Test
	public void bindPhoneWithSmsCode() {
		SettingActivity settings = openSettings();
		settings.findViewById(R.id.setting_bt_bind_phone).performClick();
		Intent[] next = new Intent[1];
		// The intent is polled rather than read once, so a start that happens after the click
		// returns is still caught.
		waitFor(() -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null);
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next[0]).setup().get();
		((EditText) bind.findViewById(R.id.phoneEditText)).setText("13800138000");
		bind.findViewById(R.id.verifyCode).performClick();
		waitFor(() -> requested("/phoneCode/getPhoneCode1.htm"));
		// The SMS is broadcast only after the code request. The code field must then hold the
		// digits from inside the brackets.
		bind.sendBroadcast(smsFrom("10690163", "验证码(482913)，5分钟内有效"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("482913", ((TextView) bind.findViewById(R.id.verifyCodeEidtText)).getText().toString());
		bind.findViewById(R.id.submit).performClick();
		waitFor(bind::isFinishing);
		assertEquals(bind.getString(R.string.bind_success_toast), ShadowToast.getTextOfLatestToast());
		// The bind request must carry the code taken from the SMS and country code 86.
		assertTrue(requested("/bindPhone1.htm", "verifyCode=482913", "countryCode=86"));
	}

	@Test
	public void logoutReturnsToMain() {
		// Sets the sign-in SDK's static token by reflection so the logout can be seen clearing it.
		ReflectionHelpers.setStaticField(NEConfig.class, "token", "c2f1e8a9d04b4e7f");
		SettingActivity settings = openSettings();
		settings.findViewById(R.id.setting_bt_logout).performClick();
		// Logout asks for confirmation first. The login state is already cleared on the positive
		// click, while the SDK token is only checked after the main looper has run.
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.positiveButton).performClick();
		assertFalse(LoginInfo.isLogin());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(NEConfig.getToken());
		Intent main = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The flags are compared exactly, so any flag besides CLEAR_TOP fails the check.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
		assertTrue(settings.isFinishing());
	}

	/** A sign-in refused for want of a bound phone (10005) offers the binding dialog. */
	@Test
	public void bindPhoneDialogFromSignIn() {
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		// The response goes straight into the handler, so no network call is needed to reach the
		// dialog.
		signIn.handleSignResponse("{\"respCode\":10005}");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		BindPhoneDialogFragment dialog = (BindPhoneDialogFragment) signIn.getSupportFragmentManager().findFragmentByTag("bindDialogFragment");
		View view = dialog.getView();
		// With the phone empty the code button only toasts; the code request is awaited only after
		// a number is typed.
		view.findViewById(R.id.bind_verify_code_btn).performClick();
		assertEquals(signIn.getString(R.string.phone_num_null_toast), ShadowToast.getTextOfLatestToast());
		((EditText) view.findViewById(R.id.bind_phone_edit)).setText("13800138000");
		view.findViewById(R.id.bind_verify_code_btn).performClick();
		waitFor(() -> requested("/phoneCode/getPhoneCode1.htm"));
		signIn.sendBroadcast(smsFrom("10690000", "验证码(482913)"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		view.findViewById(R.id.bind_submit_btn).performClick();
		String bound = signIn.getString(R.string.bind_success_toast);
		waitFor(() -> bound.equals(ShadowToast.getTextOfLatestToast()));
		// Unlike the body checks elsewhere, this one reads the query string, so the code must
		// travel in the URL and the request must go to the host named here.
		assertTrue(backend.requests().stream().anyMatch(r -> r.host().equals("www.host.example")
				&& r.path().endsWith("/bindPhone1.htm") && r.query() != null && r.query().contains("verifyCode=482913")));
	}

	/** On a laid-out screen, my page's settings button can be seen and opens the settings; log-out is reached by scrolling. */
	@Test
	public void settingsAndLogoutCanBeSeenAndTapped() {
		// visible() attaches the window so views get measured and laid out; heights and visible
		// rects are only meaningful after that.
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().visible().get();
		View button = mine.findViewById(R.id.btn_settings);
		// A nonzero height together with a visible rect means the button is laid out and on screen
		// before it is tapped.
		waitFor(() -> button.getHeight() > 0 && button.getGlobalVisibleRect(new android.graphics.Rect()));
		button.performClick();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(mine).getNextStartedActivity()).setup().visible().get();
		View logout = settings.findViewById(R.id.setting_bt_logout);
		waitFor(() -> logout.getHeight() > 0);
		((android.widget.ScrollView) settings.findViewById(R.id.setting_bt_update).getParent().getParent()).fullScroll(View.FOCUS_DOWN);
		waitFor(() -> logout.getGlobalVisibleRect(new android.graphics.Rect()));
		assertEquals(settings.getString(R.string.setting_logout), ((TextView) logout).getText().toString());
	}
}
