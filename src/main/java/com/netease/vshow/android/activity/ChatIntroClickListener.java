package com.netease.vshow.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * "More" button of the chat room: opens the group details for result 102. The details answer 103
 * when the user left the group and 107 otherwise.
 */
class ChatIntroClickListener implements View.OnClickListener {
	final ChatRoomActivity activity;

	ChatIntroClickListener(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, ChatIntroActivity.class);
		intent.putExtra("groupId", activity.groupId);
		intent.putExtra("isFromChatRoom", true);
		activity.startActivityForResult(intent, 102);
	}
}
