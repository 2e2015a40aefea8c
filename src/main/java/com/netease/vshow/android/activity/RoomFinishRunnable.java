/*
 * Closes the RoomActivity that is reached through RoomForbiddenCallback; it is posted to run 3000
 * ms after the ban dialog is shown.
 */
package com.netease.vshow.android.activity;

class RoomFinishRunnable implements Runnable {
    final RoomForbiddenCallback forbiddenCallback;

    RoomFinishRunnable(final RoomForbiddenCallback forbiddenCallback) {
        this.forbiddenCallback = forbiddenCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.forbiddenCallback.activity.finish();
    }
}
