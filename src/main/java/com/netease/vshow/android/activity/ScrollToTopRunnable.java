/*
 * Runnable that scrolls the main page's pull-to-refresh view to its sticky point, using the same
 * 45 dip offset as the double-tap handler.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.utils.DensityUtils;

class ScrollToTopRunnable implements Runnable {
    final MainActivity activity;

    ScrollToTopRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullToRefreshScrollView.smoothScrollToSticky(0, DensityUtils.dipToPx(activity, 45.0F));
    }
}
