/*
 * Reports a province chosen for the anchor type at typeIndex, together with that type's item.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.entity.ProvinceInfo;

public interface RegionSelectListener {
    public void onRegionSelected(int typeIndex, AnchorTypeItem typeSelected, ProvinceInfo infoSelected);
}
