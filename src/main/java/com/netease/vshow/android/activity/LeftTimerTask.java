/*
 * Fires on each refreshRate tick scheduled by LeftBannerImageListener.
 */
package com.netease.vshow.android.activity;

import java.util.TimerTask;

class LeftTimerTask extends TimerTask {

    final LeftBannerImageListener parent;

    LeftTimerTask(LeftBannerImageListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Timer tasks run on the Timer's own thread, so the request runs on the UI thread instead.
        parent.handler.activity.runOnUiThread(new LeftTimerTextRequestRunnable(this));
    }
}
