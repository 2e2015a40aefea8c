package com.netease.vshow.android.view;

import java.util.TimerTask;

/**
 * Runs on the banner timer's thread and only posts message 0, so the page turns on the UI thread.
 */
class AutoScrollTask extends TimerTask {
	final BannerView view;

	AutoScrollTask(BannerView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.handler.sendEmptyMessage(0);
	}
}
