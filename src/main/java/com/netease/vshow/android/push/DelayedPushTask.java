/*
 * Runnable that clears the tray notification posted under id 61440 by
 * PushManager.showSpecialAlarmNotification, then passes the same push JSON to
 * AlarmRemindManager.show with the manager's context and main handler.
 */
package com.netease.vshow.android.push;

import com.netease.vshow.android.utils.AlarmRemindManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cancels the alarm notification and hands the message to AlarmRemindManager.
 */
class DelayedPushTask implements Runnable {

	final PushManager manager;
	final JSONObject json;

	DelayedPushTask(PushManager manager, JSONObject json) {
		this.manager = manager;
		this.json = json;
	}

	@Override
	public void run() {
		manager.notificationManager.cancel(61440);
		try {
			AlarmRemindManager.show(manager.context, json, manager.mainHandler);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
