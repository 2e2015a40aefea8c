package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A pushed window reminder has stored its template: the home screen loads and shows it.
 */
class WindowRemindReceiver extends BroadcastReceiver {
	final MainActivity activity;

	WindowRemindReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadPushTemplate();
	}
}
