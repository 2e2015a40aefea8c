package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After a login from the sign-in screen, loads the new user's sign-in record.
 */
class LoginSucceededReceiver extends BroadcastReceiver {
	final SignInActivity activity;

	LoginSucceededReceiver(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.requestSignInfo();
	}
}
