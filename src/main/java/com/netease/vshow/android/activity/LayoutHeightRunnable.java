/*
 * Sets the anchor pager's height to the value captured at construction when the runnable executes.
 */
package com.netease.vshow.android.activity;

import android.view.ViewGroup;

class LayoutHeightRunnable implements Runnable {
    final MainActivity activity;
    final int height;

    LayoutHeightRunnable(MainActivity activity, int height) {
        this.activity = activity;
        this.height = height;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams lps = activity.anchorPager.getLayoutParams();
        // Writing the params back through setLayoutParams makes the pager lay itself out again.
        lps.height = height;
        activity.anchorPager.setLayoutParams(lps);
    }
}
