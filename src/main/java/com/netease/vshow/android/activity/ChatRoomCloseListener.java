package com.netease.vshow.android.activity;

import android.view.View;

/**
 * Back button of the chat room title bar: closes the room.
 */
class ChatRoomCloseListener implements View.OnClickListener {
	final ChatRoomActivity activity;

	ChatRoomCloseListener(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
