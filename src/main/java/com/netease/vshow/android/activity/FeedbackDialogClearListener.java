/*
 * On click, asks the message fragment to resend the failed feedback messages, then dismisses the
 * dialog it was created for.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class FeedbackDialogClearListener implements View.OnClickListener {

	private final FeedbackActivity activity;
	private final Dialog dialog;
	
	FeedbackDialogClearListener(FeedbackActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.messageFragment.resendFailedMessages();
		dialog.dismiss();
	}

}
