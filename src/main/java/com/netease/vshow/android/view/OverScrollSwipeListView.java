/*
 * List variant that keeps the normal over-scroll handling and also passes every over-scroll delta
 * and position to the pull-to-refresh helper for its owner. This lets pulling past an edge drive
 * the refresh UI.
 */
package com.netease.vshow.android.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
final class OverScrollSwipeListView extends InternalSwipeListView {

	final PullToRefreshSwipeListView owner2;

	public OverScrollSwipeListView(PullToRefreshSwipeListView owner2, Context context, AttributeSet attrs) {
		super(owner2, context, attrs);

		this.owner2 = owner2;
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
			int maxOverScrollY, boolean isTouchEvent) {

		// The list's own over-scroll handling runs first; its result is returned unchanged after
		// the helper has been notified.
		final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
				isTouchEvent);

		// Does all of the hard work...
		com.handmark.pulltorefresh.library.OverscrollHelper.overScrollBy(owner2, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

		return returnValue;
	}
}
