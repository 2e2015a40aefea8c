/*
 * On any click, asks ChatListActivity to reload its data with loadData(true), unlike the
 * receiver's loadData(false).
 */
package com.netease.vshow.android.activity;

import android.view.View;

class ChatListClickListener implements android.view.View.OnClickListener {
	final ChatListActivity activity;

	ChatListClickListener(ChatListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.loadData(true);
	}

}
