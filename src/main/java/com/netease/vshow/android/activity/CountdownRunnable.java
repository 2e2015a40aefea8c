/*
 * Counts down once per second on the activity's countdown handler and hides the loading view when
 * the shared counter reaches zero.
 */
package com.netease.vshow.android.activity;

import java.util.concurrent.atomic.AtomicInteger;

class CountdownRunnable implements Runnable {
    final FamilyActivity activity;
    final AtomicInteger counter;

    CountdownRunnable(FamilyActivity activity0, AtomicInteger counter0) {
        super();
        activity = activity0;
        counter = counter0;
    }

    @Override
    public void run() {
        final int countdown = counter.decrementAndGet();
        // Counter at 3: runs give 2 and 1 (each reposted), then 0 hides loading; negative values
        // do nothing.
        if (countdown > 0) {
            activity.countdownHandler.postDelayed(this, 1000);
        } else if (countdown == 0) {
            activity.hideLoading();
        }
    }
}
