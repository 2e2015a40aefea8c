/*
 * Time-out action for one ping. When its watcher's ttl matches finishedCount, it shows a toast,
 * marks the task cancelled so its late result is ignored, cancels it, clears running and sends
 * Message what 101.
 */
package com.netease.vshow.android.utils;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.netease.vshow.android.yese.R;

class TimeoutRunnable implements Runnable {
	final TimeoutWatchTask watcher;

	TimeoutRunnable(TimeoutWatchTask w) {
		watcher = w;
	}

	@Override
	public void run() {
		if (watcher.pingTask != null) {
			Log.e("TracerouteWithPing", watcher.ttl
					+ " task.isFinished()" + watcher.manager.finishedCount
					+ " " + (watcher.ttl == watcher.manager.finishedCount));
			// For example, a watcher with ttl 3 does nothing while finishedCount is 2.
			if (watcher.ttl == watcher.manager.finishedCount) {
				Toast.makeText(watcher.manager.activity,
						watcher.manager.activity.getString(R.string.time_out), Toast.LENGTH_SHORT)
						.show();

				watcher.pingTask.setCancelled(true);
				watcher.pingTask.cancel(true);
				watcher.manager.running = false;
				Message hand = watcher.manager.uiHandler.obtainMessage();
				hand.what = 101;
				hand.sendToTarget();

			}
		}
	}
}
