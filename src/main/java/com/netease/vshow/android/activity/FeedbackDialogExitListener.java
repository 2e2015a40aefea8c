/*
 * Closes the feedback screen and then its dialog on click. finish() only schedules the activity's
 * end, so the dismiss after it still runs.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class FeedbackDialogExitListener implements View.OnClickListener {

	private final FeedbackActivity activity;
	private final Dialog dialog;
	
	FeedbackDialogExitListener(FeedbackActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.finish();
		dialog.dismiss();
	}

}
