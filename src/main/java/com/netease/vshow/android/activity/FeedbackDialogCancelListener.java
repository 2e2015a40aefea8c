/*
 * Dismisses the dialog it was built with on click, leaving the activity and its pending messages
 * as they are.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class FeedbackDialogCancelListener implements View.OnClickListener {

	private final FeedbackActivity activity;
	private final Dialog dialog;
	
	FeedbackDialogCancelListener(FeedbackActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}

}
