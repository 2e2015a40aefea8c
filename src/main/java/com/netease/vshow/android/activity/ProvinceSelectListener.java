/*
 * Reloads the anchor list for a province picked in the region selector. It scrolls to the top and
 * shows that province on the chosen tab.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.entity.ProvinceInfo;
import com.netease.vshow.android.fragment.RegionSelectListener;
import com.netease.vshow.android.utils.Logger;

class ProvinceSelectListener implements RegionSelectListener {
    final MainActivity activity;

    ProvinceSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegionSelected(int position, AnchorTypeItem type, ProvinceInfo pInfo) {
        Logger.i("zhangsan", "加载该地区的数据 pInfo.getShortName(): " + pInfo.getShortName());
        if (activity.anchorAdapter != null) {
            activity.scrollView.smoothScrollTo(0, 0);
            activity.anchorAdapter.updateFragment(position, pInfo.getPid());
            activity.currentTab = position;
            // The province id is remembered per tab, so later refreshes of this tab through
            // onNoChange or the retry button reload the same province. Nothing happens while the
            // adapter is null.
            activity.tabScrollOffsets[activity.currentTab] = pInfo.getPid();
        }
    }
}
