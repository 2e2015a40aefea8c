package com.netease.vshow.android.activity;

import android.view.View;

/**
 * Retry on the member list's load view: loads the members again.
 */
class LoadViewListener implements View.OnClickListener {
	final ChatGroupMemberActivity activity;

	LoadViewListener(ChatGroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.loadMembers();
	}
}
