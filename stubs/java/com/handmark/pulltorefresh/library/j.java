// Stands in for the pull-to-refresh library's Mode enum under its short name; its constants are PullToRefreshBase.Mode's.
package com.handmark.pulltorefresh.library;

public final class j {

	public static final PullToRefreshBase.Mode PULL_FROM_START = PullToRefreshBase.Mode.PULL_FROM_START;
	public static final PullToRefreshBase.Mode PULL_FROM_END = PullToRefreshBase.Mode.PULL_FROM_END;
	public static final PullToRefreshBase.Mode BOTH = PullToRefreshBase.Mode.BOTH;
	public static final PullToRefreshBase.Mode MANUAL_REFRESH_ONLY = PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY;

	/** PULL_DOWN_TO_REFRESH, the older name of PULL_FROM_START */
	public static final PullToRefreshBase.Mode f = PULL_FROM_START;

	private j() {
	}

	public static PullToRefreshBase.Mode[] values() {
		return PullToRefreshBase.Mode.values();
	}
}
