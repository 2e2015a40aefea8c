/*
 * Connects the pull-to-refresh gestures on the family room grid to paging. Pulling down resets to
 * page 1 and reloads. Pulling up loads activity.page unless the last page was reached. page is not
 * advanced here, so pull-up loads whatever page number the activity's loading code left behind.
 */
package com.netease.vshow.android.activity;

import android.widget.GridView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.vshow.android.yese.R;

class FamilyRoomRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<GridView> {

	private final FamilyRoomListActivity activity;
	
	FamilyRoomRefreshListener(FamilyRoomListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> arg0) {
		// The list is emptied and lastPageReached cleared before the load, so page 1 starts from
		// an empty list and pull-up is allowed again.
		activity.page = 1;
		activity.anchors.clear();
		activity.lastPageReached = false;
		activity.loadPage(activity.page, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> arg0) {
		// At the end of the list, this shows a toast and calls onRefreshComplete() instead of loading.
		if (activity.lastPageReached) {
			String msg = activity.getResources().getString(
					R.string.chat_group_notice_toast_is_last_page);
			Toast.makeText(activity.context, msg, Toast.LENGTH_SHORT).show();
			// The refreshing state must be ended here, because no load runs that would end it.
			activity.gridView.onRefreshComplete();
		} else {
			activity.loadPage(activity.page, false);
		}
	}

}
