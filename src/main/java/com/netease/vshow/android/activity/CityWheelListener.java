/*
 * Reacts to a city pick on the location editor. It records the city name, looks up the city's id
 * within the current province and reloads the district wheel with that city's areas. It relies on
 * cityNames and provinceId, which the province wheel sets.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;
import com.netease.vshow.android.lib.spinnerwheel.adapters.ArrayWheelAdapter;
import com.netease.vshow.android.utils.LocationDb;

class CityWheelListener implements OnWheelChangedListener {
    final MineEditLocationActivity activity;

    CityWheelListener(MineEditLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // When no cities are loaded, the city becomes empty, while cityId and the district wheel
        // keep their old state.
        if (activity.cityNames.size() == 0) {
            activity.city = "";
        } else {
            activity.city = activity.cityNames.get(newValue);
            activity.cityId = LocationDb.cityIdForName(activity, activity.city, activity.provinceId);
            activity.areaNames = LocationDb.areaNames(activity, activity.cityId);
            String areas[] = new String[activity.areaNames.size()];
            // An empty area list still gets one blank entry so the wheel has an item to show. The
            // current item is reset to 0 only when real areas exist.
            if (activity.areaNames.size() == 0) {
                activity.areaWheel.setViewAdapter(new ArrayWheelAdapter(activity, new String[]{
                        ""
                }));
            } else {
                activity.areaWheel.setViewAdapter(new ArrayWheelAdapter(activity, activity.areaNames.toArray(areas)));
                activity.areaWheel.setCurrentItem(0);
            }
        }
    }
}
