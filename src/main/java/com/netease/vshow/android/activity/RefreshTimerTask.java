/*
 * Each tick runs on the Timer thread and hands an AnchorLeftTimerRunnable to the UI thread through
 * runOnUiThread.
 */
package com.netease.vshow.android.activity;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

	final BannerLoadListener parent;
	
	RefreshTimerTask(BannerLoadListener listener) {
		super();
		this.parent = listener;
	}
	
	@Override
	public void run() {
		parent.owner.activity.runOnUiThread(new AnchorLeftTimerRunnable(this));
	}

}
