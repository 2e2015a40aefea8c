package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.yese.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 43 and 44: bind a phone from the settings, log out. */
public class SettingTest extends AppTest {

	@Before
	public void login() {
		MineTest.loginAsTester();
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
		waitFor(() -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null);
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next[0]).setup().get();
		((EditText) bind.findViewById(R.id.phoneEditText)).setText("13800138000");
		bind.findViewById(R.id.verifyCode).performClick();
		waitFor(() -> requested("/phoneCode/getPhoneCode1.htm"));
		bind.sendBroadcast(MineTest.smsFrom("10690163", "验证码(482913)，5分钟内有效"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("482913", ((TextView) bind.findViewById(R.id.verifyCodeEidtText)).getText().toString());
		bind.findViewById(R.id.submit).performClick();
		waitFor(bind::isFinishing);
		assertEquals(bind.getString(R.string.bind_success_toast), ShadowToast.getTextOfLatestToast());
		assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("/bindPhone1.htm")
				&& r.query().contains("verifyCode=482913") && r.query().contains("countryCode=86")));
	}

	@Test
	public void logoutReturnsToMain() {
		SettingActivity settings = openSettings();
		settings.findViewById(R.id.setting_bt_logout).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.positiveButton).performClick();
		assertFalse(LoginInfo.isLogin());
		Intent main = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
		assertTrue(settings.isFinishing());
	}
}
