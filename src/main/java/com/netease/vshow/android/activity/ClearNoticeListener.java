/*
 * Click handler that resets the chat notice list to page 1, empties it and loads it again.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class ClearNoticeListener implements View.OnClickListener {
	final ChatNoticeActivity activity;

	ClearNoticeListener(ChatNoticeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.pageNo = 1;
		this.activity.informs.clear();
		this.activity.loadInforms(this.activity.pageNo, true);
	}
}
