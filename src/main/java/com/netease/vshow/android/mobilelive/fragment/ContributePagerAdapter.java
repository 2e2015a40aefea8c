/*
 * Pager adapter that shows the contribute fragment's list views as ViewPager pages. On instantiate
 * it adds the view for a position to the container and returns that same view; on destroy it
 * removes it. Because each view serves as its own page key, isViewFromObject compares by identity.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fixed two-page adapter; fragment.listViews must hold at least two views.
 */
class ContributePagerAdapter extends PagerAdapter {
    final MLLiveContributeFragment fragment;

    ContributePagerAdapter(MLLiveContributeFragment mllivecontributefragment) {
        fragment = mllivecontributefragment;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        viewgroup.addView(fragment.listViews[i]);
        return fragment.listViews[i];
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView(fragment.listViews[i]);
        super.destroyItem(viewgroup, i, obj);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getCount() {
        // Always two pages, whatever listViews holds.
        return 2;
    }
}
