package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Receives what 1 from the member card after a kick or an admin change, and reloads the list.
 */
class MemberHandler extends Handler {
	final ChatGroupMemberActivity activity;

	MemberHandler(ChatGroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.loadMembers();
		}
	}
}
