/*
 * Button handler that only dismisses the given dialog; the feedback screen stays open and its
 * message list is untouched.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class FeedbackDialogDismissListener implements View.OnClickListener {

	private final FeedbackActivity activity;
	private final Dialog dialog;
	
	FeedbackDialogDismissListener(FeedbackActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
