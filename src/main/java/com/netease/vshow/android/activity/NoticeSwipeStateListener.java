/*
 * Hides the pass button of a pending join request from another user while that row's swipe menu is
 * open, and shows it again once the menu closes. A row is affected only when its inform has type
 * "17", status "0" and a user id other than the current user's.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.Button;

import com.netease.vshow.android.entity.GroupInform;
import com.netease.vshow.android.lib.swipemenu.OnSwipeListener;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;

class NoticeSwipeStateListener implements OnSwipeListener {
	final ChatNoticeActivity activity;

	NoticeSwipeStateListener(final ChatNoticeActivity activity) {
		this.activity = activity;
	}

	// 侧滑开始时隐藏他人入群申请的"通过"按钮
	public void onSwipeStart(int position) {
		// position is an adapter position. Subtracting the first visible position gives the child
		// index, and position - 1 indexes informs; for example, position 5 with first visible 3
		// means child 2 and inform 4.
		View itemView = this.activity.swipeListView.getChildAt(position
				- this.activity.swipeListView.getFirstVisiblePosition());
		GroupInform msg = this.activity.informs.get(position - 1);
		boolean isSelf = StringUtils.isCurrentUser(msg.getUserId());
		if (!msg.getType().equals("17") || isSelf || !msg.getStatus().equals("0"))
			return;
		((Button) itemView.findViewById(R.id.join_group_pass)).setVisibility(View.GONE);
	}

	public void onSwipeEnd(int position, boolean closed) {
		// Only a close restores the button; a swipe that ends open keeps it hidden.
		if (!closed){
			return;
		}
		View itemView = this.activity.swipeListView.getChildAt(position
				- this.activity.swipeListView.getFirstVisiblePosition());
		GroupInform msg = this.activity.informs.get(position - 1);

		boolean isSelf = StringUtils.isCurrentUser(msg.getUserId());
		if (!msg.getType().equals("17") || isSelf || !msg.getStatus().equals("0")) {
			return;
		}
		((Button) itemView.findViewById(R.id.join_group_pass)).setVisibility(View.VISIBLE);
	}
}
