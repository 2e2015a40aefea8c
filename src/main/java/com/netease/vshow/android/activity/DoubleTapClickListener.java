/*
 * Treats two clicks within the platform double-tap timeout as a request to scroll the main page to
 * its sticky point, an offset of 45 dip converted to pixels.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.ViewConfiguration;

import com.netease.vshow.android.utils.DensityUtils;

class DoubleTapClickListener implements View.OnClickListener {
    final MainActivity activity;

    DoubleTapClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(System.currentTimeMillis() - activity.lastPressTime < ViewConfiguration.getDoubleTapTimeout()) {
            // Zeroing the stamp means a third quick click starts a new pair instead of firing
            // again.
            activity.lastPressTime = 0;
            activity.pullToRefreshScrollView.smoothScrollToSticky(0, DensityUtils.dipToPx(activity, 45.0F));
        } else {
            activity.lastPressTime = System.currentTimeMillis();
        }
    }
}
