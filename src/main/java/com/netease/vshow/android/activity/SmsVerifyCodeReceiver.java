/*
 * Fills in the phone verification code from incoming SMS. It rebuilds each message from the
 * broadcast's PDUs and keeps those whose sender equals one of the first two entries in
 * activity.smsSenderNumbers. From each kept message, the text between the first '(' and the next
 * ')' goes into verifyCodeEditText, with the cursor at its end. Messages without such brackets are
 * skipped.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.netease.vshow.android.utils.Logger;

class SmsVerifyCodeReceiver extends BroadcastReceiver {

	private final BindPhoneActivity activity;
	
	SmsVerifyCodeReceiver(BindPhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"android.provider.Telephony.SMS_RECEIVED")) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				Object[] pdus = (Object[]) extras.get("pdus");
				// Each PDU is decoded into a message first; the messages are scanned afterwards.
				SmsMessage[] messages = new SmsMessage[pdus.length];
				int i = 0;
				while (i < pdus.length) {
					messages[i] = SmsMessage
							.createFromPdu((byte[]) pdus[i]);
					i += 1;
				}
				i = messages.length;
				int j = 0;
				while (j < i) {
					SmsMessage sms = messages[j];
					String sender = sms.getOriginatingAddress();
					if ((sender.equals(activity.smsSenderNumbers[0]))
							|| (sender.equals(activity.smsSenderNumbers[1]))) {
						String body = sms.getMessageBody();
						int start = body.indexOf("(");
						// end is searched from start+1. For the body "code (4821) ok", start is 5
						// and end is 10, so the substring gives 4821.
						int end = body.indexOf(")", start + 1);
						// With no '(' start is -1, so the ')' search begins at 0; the check still
						// skips the message if either bracket is missing.
						if (start < 0 || end < 0) {
							j += 1;
							continue;
						}
						// the verify code is the text between the parentheses
						String verifyCode = body.substring(start + 1, end);
						Logger.info("com.netease.vshow.android.activity.BindPhoneActivity",
								"fetch verify code");
						// If several matching messages arrive together, the last one's code stays
						// in the field.
						activity.verifyCodeEditText.setText(verifyCode);
						activity.verifyCodeEditText.setSelection(verifyCode
								.length());
					}
					j += 1;
				}
			}
		}
	}

}
