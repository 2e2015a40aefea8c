/*
 * Positive-button handler of the resend dialog. It carries the failed message's type, time,
 * show-time flag and content; on click the adapter broadcasts them with state 1, and then the
 * dialog is dismissed.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

 class FeedbackResendListener
implements View.OnClickListener
{
	final FeedbackMessageAdapter adapter;
	final Dialog dialog;
	final boolean showTime;
	final int messageType;
	final String content;
	final long sendTime;

	FeedbackResendListener(FeedbackMessageAdapter adapter, int messageType, long sendTime,
			boolean showTime, String content, Dialog dialog)
	{
		this.adapter = adapter;
		this.messageType = messageType;
		this.sendTime = sendTime;
		this.showTime = showTime;
		this.content = content;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		adapter.broadcastFeedbackMessage(messageType, sendTime,
				showTime, content);
		dialog.dismiss();
	}
}
