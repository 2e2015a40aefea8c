/*
 * Fills in the verification code from incoming SMS while the bind dialog is registered. It
 * rebuilds each message from the broadcast's "pdus" extra, skips any sender other than the two in
 * smsSenderNumbers, and copies the text between the first '(' and the first ')' into the code
 * field.
 */
package com.netease.vshow.android.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.netease.vshow.android.utils.Logger;

class SmsReceiver extends BroadcastReceiver {
	
	final BindPhoneDialogFragment dialog;
	
	SmsReceiver(BindPhoneDialogFragment fragment)
    {
        dialog = fragment;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		 String action = intent.getAction();
	        if (action.equals("android.provider.Telephony.SMS_RECEIVED"))
	        {
	            Bundle extras = intent.getExtras();
	            if (extras != null)
	            {
	                Object[] pdus = (Object[])extras.get("pdus");
	                // One message is built per PDU, so an SMS split into several parts is parsed
	                // part by part and not joined.
	                SmsMessage messages[] = new SmsMessage[pdus.length];
	                for (int i = 0; i < pdus.length; i++)
	                {
	                    byte[] data = (byte[])pdus[i];
	                    messages[i] = SmsMessage.createFromPdu(data);
	                }

	                for (SmsMessage message : messages)
	                {
	                    String address = message.getOriginatingAddress();
	                    if (!address.equals(dialog.smsSenderNumbers[0]) && !address.equals(dialog.smsSenderNumbers[1]))
	                        continue;
	                    String msg = message.getMessageBody();
	                    // 验证码位于短信的括号内
	                    int codeStart = msg.indexOf("(");
	                    int codeEnd = msg.indexOf(")");
	                    // A message without both brackets, or with ')' before '(', is skipped; for
	                    // example "Code (1234)." gives "1234".
	                    if (codeStart == -1 || codeEnd <= codeStart)
	                        continue;
	                    String verifyCode = msg.substring(codeStart + 1, codeEnd);
	                    Logger.log("com.netease.vshow.android.fragment.BindDialogFragment", "fetch verify code");
	                    // A later matching message overwrites an earlier one, and the cursor is
	                    // placed after the filled code.
	                    dialog.verifyCodeEditText.setText(verifyCode);
                        dialog.verifyCodeEditText.setSelection(verifyCode.length());
	                }

	            }
	        }
		
	}
}
