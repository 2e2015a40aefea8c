// Stands in for the pull-to-refresh library's OverscrollHelper under its short name.
package com.handmark.pulltorefresh.library;

public final class c {

	private c() {
	}

	/**
	 * overScrollBy: told when the inner list over-scrolls. This replacement pulls only by touch,
	 * so a fling past the edge does not reveal the loading layout.
	 */
	public static void a(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY, boolean isTouchEvent) {
	}
}
