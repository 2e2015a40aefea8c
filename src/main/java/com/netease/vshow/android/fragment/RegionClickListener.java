/*
 * Opens a province popup over MainRegionIndicateView's scroll view, filled with the provinces of
 * the current anchor type. It attaches a ProvinceSelectListener that handles the choice.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.ProvinceInfo;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.ProvinceSelectPopup;

import java.util.List;

class RegionClickListener implements View.OnClickListener {
	final MainRegionIndicateView view;

	RegionClickListener(MainRegionIndicateView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The popup toggles against the scroll view, so without it the tap is ignored.
		if (view.scrollView != null) {
			ProvinceSelectPopup provinceSelect = new ProvinceSelectPopup(
					view.context);
			List<ProvinceInfo> provinceInfoList = view.anchorTypes.get(view.typeIndex).getProvinceInfoList();
			Logger.info("zhangsan", "provinceInfoList: " + provinceInfoList.size());
			provinceSelect.setProvinces(provinceInfoList);
			provinceSelect.toggle(view.scrollView);
			DATracker.getInstance().trackEvent("home_diqu_zhan", "首页",
					"地区切换-点击展开");
			// The listener refers back to this object to reach the region view and its current
			// typeIndex.
			provinceSelect.setListener(new ProvinceSelectListener(this));
		}
	}
}
