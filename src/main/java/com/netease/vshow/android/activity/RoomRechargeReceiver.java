package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After a recharge inside a room, asks the chat server for the user's info (balance) again.
 */
class RoomRechargeReceiver extends BroadcastReceiver {
	final RoomActivity activity;

	RoomRechargeReceiver(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshUserInfo();
	}
}
