/*
 * Pages the contribution fragment's two prebuilt views through a ViewPager, with the weekly list
 * at position 0 and the current list layout at position 1. The page count is read from the
 * fragment's pageCount. Each view is its own page key, which is why isViewFromObject compares
 * identity.
 */
package com.netease.vshow.android.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ContributePagerAdapter extends PagerAdapter {
    final LiveContributeFragment fragment;
    ContributePagerAdapter(LiveContributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return fragment.pageCount;
    }

    // Removes the page view shown at the given position.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position == 0) {
            container.removeView(fragment.weeklyListView);
        } else if (position == 1) {
            container.removeView(fragment.currentListLayout);
        }

        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position == 0) {
            container.addView(fragment.weeklyListView);
            return fragment.weeklyListView;
        } else if (position == 1) {
            container.addView(fragment.currentListLayout);
            return fragment.currentListLayout;
        } else {
            // Positions past 1 add nothing to the container and return the weekly list as their
            // key.
            return fragment.weeklyListView;
        }
    }
}
