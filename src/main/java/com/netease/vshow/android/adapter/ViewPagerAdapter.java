/*
 * Pages through a fixed list of views that are already built. instantiateItem adds the view at a
 * position to the ViewPager and returns that view as its key. isViewFromObject compares by
 * identity, and destroyItem removes the view again.
 */
package com.netease.vshow.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> pages;
	
	public ViewPagerAdapter(List<View> pages) {
		this.pages = pages;
	}
	
	/**
	 * Keeps the default result, so existing pages stay in place when the data set changes.
	 */
	@Override
	public int getItemPosition(Object object) {		
		return super.getItemPosition(object);
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position));
		return pages.get(position);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}
	
	@Override
	public int getCount() {
		return pages.size();
		
	}
}
