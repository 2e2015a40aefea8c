/*
 * Keeps the gift pager's dots in step by passing each newly selected page index to
 * owner.selectPoint; scroll progress and scroll-state changes are ignored.
 */
package com.netease.vshow.android.fragment;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final LiveGiftFragment owner;
    PageChangeListener(LiveGiftFragment owner){
        this.owner = owner;
    }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
        owner.selectPoint(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
