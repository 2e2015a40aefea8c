package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the resend dialog: closes it and leaves the message as failed.
 */
class ResendCancelListener implements View.OnClickListener {
	final ChatMessageAdapter host;
	final Dialog dialog;

	ResendCancelListener(ChatMessageAdapter host, Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
