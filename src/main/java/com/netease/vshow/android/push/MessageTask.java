package com.netease.vshow.android.push;

import org.a.b_2;
import org.a.c;

/**
 * Handles a push message on the thread pool.
 */
class MessageTask implements Runnable {

	final PushManager manager;
	final String action;
	final c json;

	MessageTask(PushManager manager, String action, c json) {
		this.manager = manager;
		this.action = action;
		this.json = json;
	}

	/**
	 * A b_2 from handleMessage is printed and dropped. Other exceptions end this task on the pool
	 * thread.
	 */
	@Override
	public void run() {
		try {
			manager.handleMessage(action, json);
		} catch (b_2 e) {
			e.printStackTrace();
		}
	}
}
