/*
 * Reacts to a province pick on the location editor by resolving the province's name and id through
 * LocationDb, then reloading the city wheel with that province's cities. CityWheelListener relies
 * on the cityNames and provinceId set here.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;
import com.netease.vshow.android.lib.spinnerwheel.adapters.ArrayWheelAdapter;
import com.netease.vshow.android.utils.LocationDb;

class ProvinceWheelListener implements OnWheelChangedListener {
    final MineEditLocationActivity activity;

    ProvinceWheelListener(MineEditLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        if (newValue != oldValue) {
            // The wheel position plus one is used as the id, so position 0 looks up province 1.
            activity.province = LocationDb.provinceNameById(activity, newValue + 1);
            activity.provinceId = LocationDb.provinceIdForName(activity, activity.province);
            activity.cityNames = LocationDb.cityNames(activity, activity.provinceId);
            String[] cities = new String[activity.cityNames.size()];
            // An empty city list gets one blank entry. In both cases the wheel is reset to its
            // first item and redrawn.
            if (activity.cityNames.size() == 0) {
                activity.cityWheel.setViewAdapter(new ArrayWheelAdapter(activity, new String[]{
                        ""
                }));
            } else {
                activity.cityWheel.setViewAdapter(new ArrayWheelAdapter(activity, activity.cityNames.toArray(cities)));
            }
            activity.cityWheel.setCurrentItem(0);
            activity.cityWheel.invalidateItems();
        }
    }
}
