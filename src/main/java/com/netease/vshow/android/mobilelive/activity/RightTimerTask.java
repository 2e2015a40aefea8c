package com.netease.vshow.android.mobilelive.activity;

import java.util.TimerTask;

/**
 * Timer counterpart of LeftTimerTask for the ad config loaded again by reloadAdConfig.
 */
class RightTimerTask extends TimerTask {
    final TimerPicLoadListener parent;

    RightTimerTask(TimerPicLoadListener listener) {
        parent = listener;
    }

    @Override
    public void run() {
        parent.owner.activity.handler.post(new RightTimerRequestTask(this));
    }
}
