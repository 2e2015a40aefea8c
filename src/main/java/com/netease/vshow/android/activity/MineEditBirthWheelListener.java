/*
 * Responds to the year wheel. It sets selectedYear to minYear plus the wheel index and, when the
 * current year is chosen, limits the month wheel to the months so far. When the wheel leaves the
 * current year it restores all 12 months, and it then calls updateDate with the month wheel's
 * index.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;
import com.netease.vshow.android.lib.spinnerwheel.adapters.NumericWheelAdapter;

import java.util.Calendar;

class MineEditBirthWheelListener implements OnWheelChangedListener {

    MineEditBirthWheelListener(MineEditBirthActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onWheelChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Wheel index 40 selects year minYear + 40.
        activity.selectedYear = MineEditBirthActivity.minYear + newValue;
        Calendar calendar = Calendar.getInstance();
        // the current year only offers months up to the current one
        if (activity.selectedYear == calendar.get(Calendar.YEAR)) {
            // Calendar.MONTH is zero-based, so adding 1 gives the count of months so far: in May
            // the wheel offers 1 to 5.
            activity.monthWheel.setViewAdapter(new NumericWheelAdapter(activity, 1, calendar
                    .get(Calendar.MONTH)+1));
            // The month resets to index 0, which is month 1, whenever the current year is chosen.
            activity.monthWheel.setCurrentItem(0);
            activity.selectedMonth = activity.monthWheel.getCurrentItem();
        } else {
            // The full 12-month adapter is put back only when the previous year was the current
            // one; otherwise the existing adapter and its position stay.
            activity.wheelYear = MineEditBirthActivity.minYear + oldValue;
            if (activity.wheelYear == calendar.get(Calendar.YEAR))
                activity.monthWheel.setViewAdapter(new NumericWheelAdapter(activity, 1, 12));
            activity.selectedMonth = activity.monthWheel.getCurrentItem();
        }
        // The month is passed as the zero-based wheel index.
        activity.updateDate(activity.selectedYear, activity.monthWheel.getCurrentItem());
    }


    final MineEditBirthActivity activity;
}
