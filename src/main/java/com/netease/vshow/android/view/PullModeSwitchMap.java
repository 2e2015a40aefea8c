/*
 * Maps each pull-to-refresh mode's ordinal to a case number: manual refresh only is 1, pull from
 * end is 2, and pull from start is 3. Every other mode stays 0.
 */
package com.netease.vshow.android.view;

// Switch lookup table for the pull-to-refresh modes
class PullModeSwitchMap {

	static final int[] $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Mode = new int[com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.values().length];

	static {
		// Each entry has its own try block, so a mode missing at run time skips only that entry.
		try {
			$SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Mode[com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Mode[com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Mode[com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}
