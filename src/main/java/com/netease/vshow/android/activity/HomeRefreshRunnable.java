/*
 * Calls jumpToMain on the given home activity when run, on whichever thread runs it.
 */
package com.netease.vshow.android.activity;

class HomeRefreshRunnable implements Runnable {

	private final HomeActivity activity;
	
	HomeRefreshRunnable(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.jumpToMain();
	}

}
