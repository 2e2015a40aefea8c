/*
 * PagerAdapter for the two rank pages. It creates each page's XListView and RankAdapter once,
 * stores them in the fragment's arrays, and asks the fragment to load the page when its new
 * adapter is empty.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.adapter.RankAdapter;
import com.netease.vshow.android.lib.xlistview.XListView;

class RankCardPagerAdapter extends PagerAdapter {

    final RankCardFragment fragment;
    
    RankCardPagerAdapter(RankCardFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int rid) {
        if (fragment.listViews[rid] == null) {
            fragment.listViews[rid] = new XListView(fragment.getActivity());
            fragment.adapters[rid] = new RankAdapter(fragment.getActivity());
            fragment.listViews[rid].setAdapter(fragment.adapters[rid]);
            fragment.listViews[rid].setHeaderDividersEnabled(false);
            fragment.listViews[rid].setFooterDividersEnabled(false);
            fragment.listViews[rid].setDivider(null);
            fragment.listViews[rid].setCacheColorHint(Color.TRANSPARENT);
            fragment.listViews[rid].setPullRefreshEnable(false);
            fragment.listViews[rid].setPullLoadEnable(false);
            fragment.listViews[rid].setOnItemClickListener(fragment);
            // The load runs only when the newly created adapter reports no items.
            if (fragment.adapters[rid].getCount() == 0) fragment.loadRankPage(rid);
        }
        // Moves the cached list into this container if it is attached elsewhere. Adding a view
        // that already has a parent throws.
        ViewGroup parent = (ViewGroup) fragment.listViews[rid].getParent();
        if (parent != container) {
            if (parent != null) parent.removeView(fragment.listViews[rid]);
            container.addView(fragment.listViews[rid]);
        }
        return fragment.listViews[rid];
    }
    
    @Override
    public void destroyItem(ViewGroup container, int rid, Object object) {
        // Removes the child at the page index from the container. The cached list view is kept for
        // reuse.
        container.removeViewAt(rid);
    }
}
