package com.netease.vshow.android.mobilelive.activity;

import java.util.TimerTask;

/**
 * Runs on the Timer thread at the ad's refresh rate and hands each text request to the main
 * thread, where the HTTP client must start.
 */
class LeftTimerTask extends TimerTask {
    final PicLoadListener parent;

    LeftTimerTask(PicLoadListener listener) {
        parent = listener;
    }

    @Override
    public void run() {
        parent.owner.activity.handler.post(new LeftTimerRequestTask(this));
    }
}
