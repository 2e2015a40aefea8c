/*
 * Selects tab 3 and then reports room type 3 to the activity, running after the follow toggle's
 * delay.
 */
package com.netease.vshow.android.activity;

class LiveTabRefreshRunnable implements Runnable {

    private final LiveSwitchCallback parent;

    LiveTabRefreshRunnable(LiveSwitchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.selectTab(3);
        parent.activity.onRoomTypeChanged(3);
    }
}
