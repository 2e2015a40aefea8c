/*
 * Maps a tapped swipe-menu button to an action on the notice at that list position, using the
 * button order set by NoticeMenuCreator.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.lib.swipemenu.OnMenuItemClickListener;
import com.netease.vshow.android.lib.swipemenu.SwipeMenu;

class NoticeMenuItemClickListener implements OnMenuItemClickListener {
	final ChatNoticeActivity activity;

	NoticeMenuItemClickListener(final ChatNoticeActivity activity) {
		this.activity = activity;
	}

	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (menu.getViewType()) {
		case 0:
		case 1:
		case 2:
			switch (index) {
			default:
				break;
			case 0:
				// On types 0 to 2, index 0 is the only button: delete.
				this.activity.deleteInform(this.activity.informs.get(position));
				break;
			}
			break;
		case 3:
			switch (index) {
			default:
				break;
			case 0:
				// On type 3 rows, index 0 is refuse, which handles the notice with false, and
				// index 1 is delete.
				this.activity.handleInform(this.activity.informs.get(position), false);
				break;
			case 1:
				this.activity.deleteInform(this.activity.informs.get(position));
			}
			break;
		}

		return false;
	}
}
