/*
 * Carries a failure from onPingResult to the UI thread and hands it to the task's showError.
 */
package com.netease.vshow.android.utils;

class ReportPostErrorRunnable implements Runnable {
	final PingTask task;
	final Exception error;

	ReportPostErrorRunnable(PingTask task, Exception e) {
		this.task = task;
		error = e;
	}

	@Override
	public void run() {
		task.showError(error);
	}
}
