/*
 * Handles the feedback screen's back button. A message still sending opens a warning dialog, and a
 * failed message opens a resend dialog. The screen closes only when there is neither.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class FeedbackBackClickListener implements View.OnClickListener {

	private final FeedbackActivity activity;
	
	FeedbackBackClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		if (activity.messageFragment.hasSendingMessage()) {
			activity.showSendingDialog();
		} else if (activity.messageFragment.hasFailedMessage()) {
			activity.showResendDialog();
		} else {
			activity.finish();
		}
	}

}
