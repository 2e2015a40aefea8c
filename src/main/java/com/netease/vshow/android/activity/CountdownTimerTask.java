/*
 * Timer-thread task that moves each run onto the UI thread, because CountdownTickRunnable changes
 * views and views may only be changed there.
 */
package com.netease.vshow.android.activity;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    final VerifyCodeResponseHandler responseHandler;

    CountdownTimerTask(VerifyCodeResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        responseHandler.activity.runOnUiThread(new CountdownTickRunnable(this));
    }
}
