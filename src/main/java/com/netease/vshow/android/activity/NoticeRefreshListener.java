/*
 * Connects the pull-to-refresh gestures of the notice list to paged loading in ChatNoticeActivity,
 * using its pageNo, informs and totalSize.
 */
package com.netease.vshow.android.activity;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.vshow.android.lib.swipemenu.SwipeMenuListView;
import com.netease.vshow.android.yese.R;

class NoticeRefreshListener implements PullToRefreshBase.OnRefreshListener2<SwipeMenuListView> {
	final ChatNoticeActivity activity;

	NoticeRefreshListener(final ChatNoticeActivity activity) {
		this.activity = activity;
	}

	// 下拉刷新：从第一页重新加载
	public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		this.activity.pageNo = 1;
		this.activity.loadInforms(this.activity.pageNo, false);
	}

	// 上拉加载更多：已加载全部时提示已是最后一页
	public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		// The last page counts as reached only when the list is non-empty, the total is positive
		// and the list holds at least that many items. For example, 20 of 20 shows the toast,
		// while totalSize 0 still loads.
		if ((this.activity.informs.size() >= this.activity.totalSize) && (this.activity.informs.size() > 0) && (this.activity.totalSize > 0)) {
			String str = activity.getResources().getString(
					R.string.chat_group_notice_toast_is_last_page);
			Toast.makeText(this.activity.context, str, Toast.LENGTH_SHORT).show();
			// Sends an empty message to the activity's handler in place of a load.
			this.activity.handler.obtainMessage().sendToTarget();
		} else {
			// Requests the current pageNo, which this listener does not change.
			this.activity.loadInforms(this.activity.pageNo, true);
		}
	}
}
