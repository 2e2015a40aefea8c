/*
 * Each Timer tick posts a CountdownRunnable to the host's UI thread, where the button views can be
 * changed.
 */
package com.netease.vshow.android.dialog;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    final BindPhoneDialogFragment dialog;
   
    CountdownTimerTask(BindPhoneDialogFragment fragment)
    {
        dialog = fragment;
    }

	@Override
	public void run() {
		dialog.hostActivity.runOnUiThread(new CountdownRunnable(this));
	}
}
