/*
 * Pager adapter for the three rich-ranking pages. It keeps no views of its own: each page's
 * XListView and RichRankAdapter live in arrays owned by RichRankFragment. instantiateItem builds a
 * page's list once, registers the fragment as the row click handler and asks the fragment to load
 * that page. After that, it reuses the stored view. Pages are matched to the pager by plain
 * identity between the view and the returned object.
 */
package com.netease.vshow.android.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.adapter.RichRankAdapter;
import com.netease.vshow.android.lib.xlistview.XListView;

class RichPagerAdapter extends PagerAdapter {
	private final RichRankFragment f;

	RichPagerAdapter(RichRankFragment richRankFragment) {
		f = richRankFragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Only the first instantiation builds the list and may fetch.
		// Later calls attach the stored view to the container if needed and return it.
		if(f.listViews[position] == null){
			f.listViews[position] = new XListView(f.getActivity());
			f.adapters[position] = new RichRankAdapter(f.getActivity());
			f.listViews[position].setAdapter(f.adapters[position]);
			f.listViews[position].setHeaderDividersEnabled(false);
			f.listViews[position].setFooterDividersEnabled(false);
			f.listViews[position].setDivider(null);
			f.listViews[position].setCacheColorHint(0);
			f.listViews[position].setPullRefreshEnable(false);
			f.listViews[position].setPullLoadEnable(false);
			f.listViews[position].setOnItemClickListener(f);
			container.addView(f.listViews[position]);
			// Fetches only when the fresh adapter is empty. loadPage ignores the index if the
			// fragment's url list is not yet filled.
			if(f.adapters[position].getCount() == 0)f.loadPage(position);
		}else if(f.listViews[position].getParent() != container){
			// A view can have only one parent, so it is detached from its old container before
			// being added to the new one.
			ViewGroup parent = (ViewGroup) f.listViews[position].getParent();
			if(parent != null)parent.removeView(f.listViews[position]);
			container.addView(f.listViews[position]);
		}
		return f.listViews[position];
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeViewAt(position);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public int getCount() {
		// Must match the length of the fragment's listViews and adapters arrays, since position
		// indexes them directly.
		return 3;
	}
}
