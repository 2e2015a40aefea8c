/*
 * Supplies the two pages of the check-in ranking pager. Each page is an XListView with a
 * RankAdapter, and both are stored in the fragment's arrays so that onSuccess2 can later fill the
 * matching adapter. A page built for the first time asks the fragment to load its data; a page
 * that already exists is reused with its rows and is not fetched again.
 */
package com.netease.vshow.android.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.adapter.RankAdapter;
import com.netease.vshow.android.lib.xlistview.XListView;

class CardRankPagerAdapter extends PagerAdapter
{
    final CardRankFragment fragment;

    CardRankPagerAdapter(CardRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount()
    {
        // Two pages, yesterday and today, matching the fragment's urls and tabButtons.
        return 2;
    }

    // List views are created lazily once per page and load their data on first creation.
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // An existing page is attached to the container if needed, without being reloaded.
        if (fragment.listViews[position] == null)
        {
            // Uses the fragment's activity as context, so pages must be built while the fragment
            // is attached.
            fragment.listViews[position] = new XListView(fragment.getActivity());
            fragment.adapters[position] = new RankAdapter(fragment.getActivity());
            fragment.listViews[position].setAdapter(fragment.adapters[position]);
            fragment.listViews[position].setHeaderDividersEnabled(false);
            fragment.listViews[position].setFooterDividersEnabled(false);

            // Clearing the divider, turning off the cache colour hint and disabling
            // pull-to-refresh and load-more make the list plain; refreshing happens only through
            // the retry control.
            fragment.listViews[position].setDivider(null);

            fragment.listViews[position].setCacheColorHint(0);
            fragment.listViews[position].setPullRefreshEnable(false);
            fragment.listViews[position].setPullLoadEnable(false);
            // Row clicks on every page are handled by the fragment's onItemClick.
            fragment.listViews[position].setOnItemClickListener(fragment);
            container.addView(fragment.listViews[position]);
            // Fetches only when the new adapter has no rows, so the request is sent once per page
            // creation.
            if (fragment.adapters[position].getCount() == 0) {
                fragment.loadPage(position);
            }
        } else if (fragment.listViews[position].getParent() != container) {
            // A view that still has a parent cannot be added to another ViewGroup, so it is
            // detached from the old parent first.
            if (fragment.listViews[position].getParent() instanceof ViewGroup) {
                ((ViewGroup) fragment.listViews[position].getParent()).removeView(fragment.listViews[position]);
            }
            container.addView(fragment.listViews[position]);
        }
        // Returns the view itself as the page key, which isViewFromObject compares by identity.
        return fragment.listViews[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeViewAt(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Uses identity because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
