/*
 * Timer task that runs on the Timer's background thread and hands the live time report to the
 * room's UI thread through runOnUiThread.
 */
package com.netease.vshow.android.activity;

import java.util.TimerTask;

class RoomTimeCollectTask extends TimerTask {
    final RoomActivity roomActivity;

    RoomTimeCollectTask(RoomActivity activity) {
        super();
        roomActivity = activity;
    }

    @Override
    public void run() {
        roomActivity.runOnUiThread(new LiveTimeCollectRunnable(this));
    }
}
