// Stands in for the pull-to-refresh library's OnRefreshListener2 under its short name.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface n<V extends View> {

	/** onPullDownToRefresh: the user pulled from the start. */
	void a(PullToRefreshBase<V> refreshView);

	/** onPullUpToRefresh: the user pulled from the end. */
	void b(PullToRefreshBase<V> refreshView);
}
