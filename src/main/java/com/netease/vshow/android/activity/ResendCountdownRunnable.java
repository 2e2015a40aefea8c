/*
 * Runs one UI tick of a resend countdown kept on the activity reached through VerifyCodeCountdown.
 * It shows the remaining seconds; at zero it restores the button, stops the timer task and clears
 * codeSent.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.yese.R;

class ResendCountdownRunnable implements Runnable {
    final VerifyCodeCountdown owner;

    ResendCountdownRunnable(VerifyCodeCountdown owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.countdownSeconds <= 0) {
            owner.activity.verifyCodeButton.setBackgroundResource(R.drawable.activity_register_verifycode_selector);
            owner.activity.verifyCodeButton.setEnabled(true);
            owner.activity.verifyCodeButton.setText(R.string.get_verfiy_code);
            owner.activity.timerTask.cancel();
            owner.activity.codeSent = false;
        } else {
            owner.activity.verifyCodeButton.setText(owner.activity.countdownSeconds
                    + owner.activity.getResources().getString(R.string.x_second_retry));
        }
        // Decrements after display, so a start of 60 shows 60 first; the zero tick also runs this
        // line, leaving -1.
        owner.activity.countdownSeconds--;
    }
}
