/*
 * Receives events from the anchor type indicator and drives the anchor pager: it refreshes the
 * current tab, switches pages on nav clicks and rebuilds the pager adapter when the type list
 * arrives. It shares currentTab, tabScrollOffsets and anchorAdapter with the activity and with
 * other listeners.
 */
package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.fragment.MainAnchorIndicateListener;
import com.netease.vshow.android.adapter.AnchorTypePagerAdapter;

import java.util.List;

class MainTypeListener implements MainAnchorIndicateListener {
    final MainActivity activity;

    MainTypeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoChange() {
        //刷新当前页面
        if (activity.anchorAdapter != null) {
            // The refresh reuses the per-tab value stored in tabScrollOffsets, which
            // ProvinceSelectListener fills with the chosen province id.
            activity.anchorAdapter.updateFragment(activity.currentTab, activity.tabScrollOffsets[activity.currentTab]);
        }
        activity.anchorIndicateView.ensureDataLoaded();
    }

    @Override
    public void onNavItemClick(View v, int position) {
        activity.anchorPager.setCurrentItem(position, true);
        v.setFocusable(false);
    }

    @Override
    public void onTypesLoaded(List<AnchorTypeItem> types) {
        if (activity.anchorAdapter != null) {
            activity.anchorAdapter.clearTypes();
            activity.anchorAdapter.setTypes(types);
            activity.anchorAdapter.notifyDataSetChanged();
        } else {
            activity.anchorAdapter = new AnchorTypePagerAdapter(activity.getSupportFragmentManager(), activity, types);
            activity.anchorPager.setAdapter(activity.anchorAdapter);
        }
        // The offscreen limit equals the page count, so every type page stays alive once created.
        // With 5 types, the pager keeps all 5.
        activity.anchorPager.setOffscreenPageLimit(activity.anchorAdapter.getCount());
        activity.anchorIndicateView.selectTab(activity.currentTab);
        // No reload here: the current page's fragment asks its first page itself once the pager adds it.
        activity.anchorPager.setCurrentItem(activity.currentTab);
    }
}
