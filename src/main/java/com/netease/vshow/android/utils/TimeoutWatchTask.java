/*
 * Arms a 30-second timer for a ping. The background step does nothing, so the work happens in
 * onPostExecute on the UI thread. The TimeoutRunnable is kept in TracerouteManager's static field,
 * so arming a new one removes the pending one and only the latest ping is timed.
 */
package com.netease.vshow.android.utils;

import android.os.AsyncTask;
import android.os.Handler;

/**
 * Schedules a 30 second timeout that cancels the ping task
 * if it has not finished by then.
 */
public class TimeoutWatchTask extends AsyncTask<Void, Void, Void> {
    final TracerouteManager manager;
    PingTask pingTask;
    int ttl;

    public TimeoutWatchTask(TracerouteManager manager, PingTask pingTask, int ttl) {
        this.manager = manager;
        this.pingTask = pingTask;
        this.ttl = ttl;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return background(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        scheduleTimeout(result);
    }

    protected Void background(Void... params) {
        return null;
    }

    protected void scheduleTimeout(Void result) {
        if (manager.timeoutHandler == null) {
            // The no-argument Handler binds to the looper of the UI thread that onPostExecute runs
            // on.
            manager.timeoutHandler = new Handler();
        }
        if (manager.timeoutRunnable != null) {
            manager.timeoutHandler.removeCallbacks(manager.timeoutRunnable);
        }
        manager.timeoutRunnable = new TimeoutRunnable(this);
        // The delay is in milliseconds, so 30000 is 30 seconds.
        manager.timeoutHandler.postDelayed(manager.timeoutRunnable, 30000);

        super.onPostExecute(result);
    }

}
