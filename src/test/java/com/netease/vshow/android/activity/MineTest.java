package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.yese.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 45-50: my page, profile editing, avatar, follows, fans and props of a logged-in user. */
public class MineTest extends AppTest {

	@Before
	public void login() {
		loginAsTester();
	}

	/** Logs in the way LoginActivity.saveLoginInfo does. */
	static void loginAsTester() {
		LoginInfo.setToken("c2f1e8a9d04b4e7f");
		LoginInfo.setUserId("5001");
		LoginInfo.setNewToken(CryptoUtils.createSignature());
		LoginInfo.setThirdlogin("0");
	}

	/** An incoming SMS as the system broadcasts it (one GSM deliver PDU, UCS-2 text). */
	static Intent smsFrom(String sender, String text) {
		StringBuilder pdu = new StringBuilder("000408").append(sender.length() < 10 ? "0" : "")
				.append(Integer.toHexString(sender.length())).append("81");
		String digits = sender.length() % 2 == 0 ? sender : sender + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.append(digits.charAt(i + 1)).append(digits.charAt(i));
		}
		pdu.append("0008").append("52601291000000");
		StringBuilder body = new StringBuilder();
		for (char c : text.toCharArray()) {
			body.append(String.format("%04X", (int) c));
		}
		pdu.append(String.format("%02X", body.length() / 2)).append(body);
		byte[] bytes = new byte[pdu.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(pdu.substring(2 * i, 2 * i + 2), 16);
		}
		return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {bytes})
				.putExtra("format", "3gpp");
	}

	static MineActivity openMine() {
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		TextView nick = (TextView) mine.findViewById(R.id.nick_name_text);
		waitFor(() -> "小鹿".contentEquals(nick.getText()));
		return mine;
	}

	@Test
	public void myPageShowsUserCardAndGiftPackage() {
		MineActivity mine = openMine();
		waitFor(() -> "5".contentEquals(((TextView) mine.findViewById(R.id.fans_number)).getText()));
		assertEquals("2", ((TextView) mine.findViewById(R.id.attention_number)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> mine.findViewById(R.id.get_recharge_gift).getVisibility() == View.VISIBLE);
	}
}
