/*
 * On a click, restarts the family room list from page 1: it clears the loaded anchors and the
 * last-page flag, then loads, passing true to loadPage where pull-down passes false.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class FamilyRoomRefreshClickListener implements View.OnClickListener {

	private final FamilyRoomListActivity activity;
	
	FamilyRoomRefreshClickListener(FamilyRoomListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.page = 1;
		activity.anchors.clear();
		activity.lastPageReached = false;
		activity.loadPage(activity.page, true);
	}

}
