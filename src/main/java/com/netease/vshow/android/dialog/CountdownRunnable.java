/*
 * Runs one countdown tick on the UI thread: while seconds remain it shows the count on the code
 * button, and at zero it restores and enables the button, cancels the task and clears codeSending.
 */
package com.netease.vshow.android.dialog;

import com.netease.vshow.android.yese.R;

class CountdownRunnable implements Runnable {
    final CountdownTimerTask task ;
    CountdownRunnable(CountdownTimerTask timerTask)
    {
        task = timerTask;
    }

	@Override
	public void run() {
		if (task.dialog.countdownSeconds > 0) {
            task.dialog.verifyCodeButton.setText(task.dialog.countdownSeconds + task.dialog.getActivity().getResources().getString(R.string.x_second_retry));
        } else {
            task.dialog.verifyCodeButton.setBackgroundResource(R.drawable.activity_register_verifycode_selector);
            task.dialog.verifyCodeButton.setEnabled(true);
            task.dialog.verifyCodeButton.setText(R.string.get_verfiy_code);
            task.dialog.countdownTask.cancel();
            task.dialog.codeSending = false;
        }
		// Runs in both branches, so the value ends at -1 once the task cancels itself.
		task.dialog.countdownSeconds--;
	}
}
