/*
 * Runnable that, when run, asks the mine screen to fetch the gift package status.
 */
package com.netease.vshow.android.activity;

class MineRefreshTask implements Runnable {
	final MineActivity activity;
	MineRefreshTask(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
        activity.fetchGiftPackageStatus();
    }
}
