/*
 * Handles a tap on a province in MainRegionIndicateView. It tracks the province's short name,
 * selects it in the view, and reports the current type index, that type's item and the province to
 * the region listener.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.ProvinceInfo;
import com.netease.vshow.android.utils.Logger;

class ProvinceClickListener implements View.OnClickListener {
    final MainRegionIndicateView view;
    final ProvinceInfo info;

    ProvinceClickListener(MainRegionIndicateView view, ProvinceInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        DATracker.getInstance().trackEvent("home_diqu", "首页", "地区切换-点击选择省份-" + info.getShortName());
        view.selectRegion(info);
        Logger.info("zhangsan", "pInfo: " + info.getShortName() + info.isSelected());
        if (view.regionListener != null) {
            // typeIndex must be a valid index into anchorTypes.
            view.regionListener.onRegionSelected(view.typeIndex, view.anchorTypes.get(view.typeIndex), info);
        }
    }
}
