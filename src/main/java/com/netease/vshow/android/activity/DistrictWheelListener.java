/*
 * Stores the district picked on the area wheel, reading its name from areaNames, which the city
 * wheel loads.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;

class DistrictWheelListener implements OnWheelChangedListener {
    final MineEditLocationActivity activity;

    DistrictWheelListener(MineEditLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // An empty list means the wheel shows only a blank entry, so the district is stored as
        // empty.
        if (activity.areaNames.size() > 0) {
            activity.district = activity.areaNames.get(newValue);
        } else {
            activity.district = "";
        }
    }
}
