/*
 * Runs one UI-thread tick of the resend countdown on PhoneRegisterActivity, posted each second by
 * CountdownTimerTask; it reads and decrements the shared countdown field through the task's
 * response handler.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.yese.R;

class CountdownTickRunnable implements Runnable {
    final CountdownTimerTask task;

    CountdownTickRunnable(CountdownTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // At zero the form is unlocked and a new captcha is fetched. For example, starting at 60,
        // the ticks show 60 down to 1 and the next tick resets.
        if (task.responseHandler.activity.countdown <= 0) {
            task.responseHandler.activity.phoneEditText.setEnabled(true);
            task.responseHandler.activity.picVerifyCodeEditText.setText("");
            task.responseHandler.activity.fetchVerifyCode();
            task.responseHandler.activity.verifyCodeButton.setText(task.responseHandler.activity.getResources()
                    .getString(R.string.get_verfiy_code));
            // Cancel stops later ticks, but the decrement below still runs once more, leaving
            // countdown at -1.
            task.responseHandler.activity.timerTask.cancel();
        } else {
            task.responseHandler.activity.verifyCodeButton
                    .setText(task.responseHandler.activity.countdown
                            + task.responseHandler.activity.getResources().getString(R.string.x_second_retry));
        }
        task.responseHandler.activity.countdown--;
    }
}
