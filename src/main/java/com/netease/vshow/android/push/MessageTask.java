package com.netease.vshow.android.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a push message on the thread pool.
 */
class MessageTask implements Runnable {

	final PushManager manager;
	final String action;
	final JSONObject json;

	MessageTask(PushManager manager, String action, JSONObject json) {
		this.manager = manager;
		this.action = action;
		this.json = json;
	}

	/**
	 * A JSONException from handleMessage is printed and dropped. Other exceptions end this task on the pool
	 * thread.
	 */
	@Override
	public void run() {
		try {
			manager.handleMessage(action, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
