package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.vshow.android.utils.ActivityNavigator;

/**
 * Tap on the "anchor is live" bar: leaves the chat room for the anchor's live room. When the chat
 * was opened from that room, finish() already goes back to it.
 */
class ChatRoomLeaveListener implements View.OnClickListener {
	final ChatRoomActivity activity;

	ChatRoomLeaveListener(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.roomId <= 0) {
			return;
		}
		if (!activity.fromLiveActivity) {
			ActivityNavigator.launchRoom(activity, activity.roomId, activity.platform);
		}
		activity.finish();
	}
}
