/*
 * Task that starts a refresh on the sticky scroll view it holds and then records a home-refresh
 * tracking event.
 */
package com.netease.vshow.android.view;

import com.netease.mobidroid.DATracker;

class PullRefreshRunnable implements Runnable {

	final PullToRefreshStickyScrollView scrollView;

	PullRefreshRunnable(PullToRefreshStickyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		scrollView.startRefresh();
		DATracker.getInstance().trackEvent("home_refresh", "首页", "首页-刷新 首页-刷新");
	}
}
