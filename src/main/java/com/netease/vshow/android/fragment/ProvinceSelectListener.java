/*
 * Receives a province chosen in the popup that RegionClickListener opens. If the province is not
 * yet selected in the current anchor type's list, it passes the province to access$3900 with the
 * region view and reports the choice to the region listener.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.entity.ProvinceInfo;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.OnProvinceSelectedListener;

import java.util.List;

class ProvinceSelectListener implements OnProvinceSelectedListener {
    final RegionClickListener parent;

    ProvinceSelectListener(RegionClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void onProvinceSelected(int position, ProvinceInfo pInfo) {
        AnchorTypeItem item = parent.view.anchorTypes.get(parent.view.typeIndex);
        List<ProvinceInfo> provinceInfoList = item.getProvinceInfoList();
        Logger.info("zhangsan", "onItemSelectedListener: " + position);
        Logger.info("zhangsan", "onItemSelectedListener: " + "provinceInfoList.get(index).isSelected(): " + provinceInfoList.get(position).isSelected());
        // position indexes the current type's province list, and choosing the already selected
        // province again reports nothing. The reported item is the list entry at position, while
        // access$3900 receives pInfo.
        if (!provinceInfoList.get(position).isSelected()) {
            MainRegionIndicateView.access$3900(parent.view, pInfo);
            if (parent.view.regionListener != null) {
                parent.view.regionListener.onRegionSelected(parent.view.typeIndex, item, provinceInfoList.get(position));
            }
        }
    }
}
