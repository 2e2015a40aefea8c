/*
 * Forwards the app's login and logout broadcasts, with their intents, to the given activity; any
 * other action is ignored.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the LOGIN_SUCCEEDED and LOGOUT_SUCCEEDED broadcasts on to the activity.
 */
class LoginStateReceiver extends BroadcastReceiver {
	final ObservableActivity activity;

	LoginStateReceiver(ObservableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Comparing from the constant keeps an intent with no action from throwing.
		if ("com.netease.vshow.android.LOGIN_SUCCEEDED".equals(action)) {
			activity.onLoginSucceeded(intent);
		} else if ("com.netease.vshow.android.LOGOUT_SUCCEEDED".equals(action)) {
			activity.onLogoutSucceeded(intent);
		}
	}
}
