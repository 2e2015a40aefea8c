package com.netease.vshow.android.view;

import java.util.TimerTask;

/**
 * One progress tick per timer period, run on the timer's thread.
 */
class FlowerTickTask extends TimerTask {
	final LiveGiftFreeFlowerView view;

	FlowerTickTask(LiveGiftFreeFlowerView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.tick();
	}
}
