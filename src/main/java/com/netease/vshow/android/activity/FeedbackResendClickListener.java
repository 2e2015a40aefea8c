/*
 * Resend button for one failed feedback message. It keeps the message's type, send time,
 * time-display flag and content, rebroadcasts them on click through sendMessageBroadcast, and then
 * closes the dialog.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class FeedbackResendClickListener implements View.OnClickListener {

	private final FeedbackActivity activity;
	private final int type;
	private final long sendTime;
	private final boolean isShowTime;
	private final String content;
	private final Dialog dialog;
	
	/**
	 * The values are fixed at construction, so each failed message needs its own listener.
	 */
	FeedbackResendClickListener(FeedbackActivity activity, int type, long sendTime, boolean isShowTime, String content, Dialog dialog) {
		this.activity = activity;
		this.type = type;
		this.sendTime = sendTime;
		this.isShowTime = isShowTime;
		this.content = content;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.sendMessageBroadcast(type, sendTime, isShowTime, content);
		dialog.dismiss();
	}

}
