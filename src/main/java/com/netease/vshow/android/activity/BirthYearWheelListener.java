/*
 * Keeps the birth-date screen's year in step with the year wheel and asks the activity to recount
 * the days for the newly chosen year.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;

class BirthYearWheelListener implements OnWheelChangedListener {
    final MineEditBirthActivity activity;

    BirthYearWheelListener(MineEditBirthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        activity.yearIndex = newValue;
        // The year is an offset from BASE_YEAR, so wheel item 3 gives BASE_YEAR + 3. updateDays
        // receives the month wheel's zero-based item, not monthValue.
        activity.year = activity.yearWheel.getCurrentItem() + MineEditBirthActivity.BASE_YEAR;
        activity.updateDays(activity.year, activity.monthWheel.getCurrentItem());
    }
}
