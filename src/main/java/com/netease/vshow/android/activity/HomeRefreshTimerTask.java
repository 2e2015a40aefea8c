/*
 * Timer task that calls jumpToMain on the home activity; it runs on the Timer's background thread,
 * not the UI thread.
 */
package com.netease.vshow.android.activity;

import java.util.TimerTask;

class HomeRefreshTimerTask extends TimerTask {

	private final HomeActivity activity;
	
	HomeRefreshTimerTask(HomeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.jumpToMain();
	}

}
