package com.netease.vshow.android.activity;

import java.util.TimerTask;

/**
 * One-second tick of the verify code countdown; the button is updated on the UI thread.
 */
class VerifyCodeCountdown extends TimerTask {
    final BindPhoneActivity activity;

    VerifyCodeCountdown(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ResendCountdownRunnable(this));
    }
}
