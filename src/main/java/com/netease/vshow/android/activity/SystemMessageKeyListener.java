package com.netease.vshow.android.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.netease.vshow.android.entity.ChatSystemMessage;

/**
 * Back key on a system notice dialog. For a kicked user it closes the dialog and the room; other
 * notices are closed by the dialog as usual.
 */
class SystemMessageKeyListener implements DialogInterface.OnKeyListener {
	final ChatRoomActivity activity;
	final ChatSystemMessage message;

	SystemMessageKeyListener(ChatRoomActivity activity, ChatSystemMessage message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
				&& message.mSystemMessageType == ChatSystemMessage.TYPE_INFORM_KICKED) {
			dialog.dismiss();
			activity.finish();
			return true;
		}
		return false;
	}
}
