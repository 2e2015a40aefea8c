package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

import com.netease.vshow.android.entity.ChatSystemMessage;

/**
 * OK button of a system notice dialog: closes it, and closes the room too when the notice says the
 * user was kicked out of the group.
 */
class SystemMessageDismissListener implements View.OnClickListener {
	final ChatRoomActivity activity;
	final ChatSystemMessage message;
	final Dialog dialog;

	SystemMessageDismissListener(ChatRoomActivity activity, ChatSystemMessage message, Dialog dialog) {
		this.activity = activity;
		this.message = message;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (message.mSystemMessageType == ChatSystemMessage.TYPE_INFORM_KICKED) {
			activity.finish();
		}
	}
}
