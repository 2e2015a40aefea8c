package com.netease.vshow.android.adapter;

import android.view.View;

/**
 * The "update version" link of a message this version cannot show: starts a manual update check.
 */
class UpdateLinkClickListener implements View.OnClickListener {
	final ChatMessageAdapter chatAdapter;

	UpdateLinkClickListener(ChatMessageAdapter chatAdapter) {
		this.chatAdapter = chatAdapter;
	}

	@Override
	public void onClick(View view) {
		chatAdapter.checkForUpdate();
	}
}
