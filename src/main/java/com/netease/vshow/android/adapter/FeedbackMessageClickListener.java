/*
 * Handles taps on an own-message bubble: it logs the tap, looks up the message at the captured
 * position, and only when its send state is 2 (failed) opens the adapter's resend dialog with that
 * message's fields.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.vshow.android.entity.FeedbackMessage;
import com.netease.vshow.android.utils.Logger;

class FeedbackMessageClickListener
implements View.OnClickListener
{
	final FeedbackMessageAdapter adapter;
	final int position;

	FeedbackMessageClickListener(FeedbackMessageAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		Logger.log("feedback_dev", "\u70B9\u51FB\u5230\u4E86\u6D88\u606F\u4F53");
		FeedbackMessage message = adapter.messages
				.get(position);
		if (message.mMessageSendState == 2)
		{
			adapter.showResendDialog(message.mMessageType,
					message.mSendtime, message.mIsShowTime, message.mContent,
					message.mMessageSendState);
		}
	}
}
