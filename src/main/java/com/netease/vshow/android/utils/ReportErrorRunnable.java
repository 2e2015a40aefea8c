/*
 * Carries a ping failure to the UI thread and calls the task's showError there.
 */
package com.netease.vshow.android.utils;

class ReportErrorRunnable implements Runnable {
	final PingTask task;
	final Exception error;

	ReportErrorRunnable(PingTask task, Exception e) {
		this.task = task;
		error = e;
	}

	@Override
	public void run() {
		task.showError(error);
	}
}
