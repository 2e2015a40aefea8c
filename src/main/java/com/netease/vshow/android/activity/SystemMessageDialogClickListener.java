package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

import com.netease.vshow.android.entity.ChatSystemMessage;

/**
 * Cancel button of a system notice dialog: closes it. A kicked user cannot stay, so the room
 * closes as well.
 */
class SystemMessageDialogClickListener implements View.OnClickListener {
	final ChatRoomActivity activity;
	final Dialog dialog;
	final ChatSystemMessage message;

	SystemMessageDialogClickListener(ChatRoomActivity activity, Dialog dialog, ChatSystemMessage message) {
		this.activity = activity;
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (message.mSystemMessageType == ChatSystemMessage.TYPE_INFORM_KICKED) {
			activity.finish();
		}
	}
}
