package com.netease.vshow.android.activity;

import com.netease.vshow.android.AppTest;
import org.junit.Test;

public class H25DbgTest extends AppTest {
	@Test
	public void dbg() throws Exception {
		android.content.Intent i = MineTest.smsFrom("10690163", "验证码(482913)");
		byte[] pdu = (byte[]) ((Object[]) i.getExtras().get("pdus"))[0];
		Class<?> c = Class.forName("com.android.internal.telephony.gsm.SmsMessage");
		java.lang.reflect.Constructor<?> k = c.getDeclaredConstructor(); k.setAccessible(true);
		Object m = k.newInstance();
		java.lang.reflect.Method p = c.getDeclaredMethod("parsePdu", byte[].class); p.setAccessible(true);
		try { p.invoke(m, pdu); System.out.println("H25 parsed OK"); } catch (java.lang.reflect.InvocationTargetException e) { e.getCause().printStackTrace(System.out); }
		System.out.println("H25 via api: " + android.telephony.SmsMessage.createFromPdu(pdu));
		System.out.println("H25 via api 3gpp: " + android.telephony.SmsMessage.createFromPdu(pdu, "3gpp"));
	}
}
