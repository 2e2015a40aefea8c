package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Receives what 1 from CreateGroupDialog once the anchor has a group: the create button goes away
 * and the list is loaded again.
 */
class DialogHost extends Handler {
	final ChatListActivity activity;

	DialogHost(ChatListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.openButton.setVisibility(View.GONE);
			activity.loadData(false);
		}
	}
}
