/*
 * Wheel listener that turns the month wheel's zero-based position into a month value on the
 * birth-date screen.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;

class BirthMonthWheelListener implements OnWheelChangedListener {
    final MineEditBirthActivity activity;

    BirthMonthWheelListener(MineEditBirthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Position 0 becomes month 1, so monthValue is one-based.
        activity.monthValue = newValue + 1;
    }
}
