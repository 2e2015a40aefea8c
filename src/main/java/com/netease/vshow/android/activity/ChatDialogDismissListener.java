package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the "send failed" dialog: closes it, the message stays failed.
 */
class ChatDialogDismissListener implements View.OnClickListener {
	final ChatRoomActivity activity;
	final Dialog dialog;

	ChatDialogDismissListener(ChatRoomActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
