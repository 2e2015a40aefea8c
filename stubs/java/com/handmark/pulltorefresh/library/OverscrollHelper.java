// Stands in for the pull-to-refresh library's OverscrollHelper.
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {

	private OverscrollHelper() {
	}

	/**
	 * overScrollBy: told when the inner list over-scrolls. This replacement pulls only by touch,
	 * so a fling past the edge does not reveal the loading layout.
	 */
	public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY, boolean isTouchEvent) {
	}
}
