package com.netease.vshow.android.fragment;

import stubs.support.ViewPager;
import android.support.v4.view.aS;

/**
 * Only a_ does work, passing the position to owner.selectPoint. The other callbacks are empty.
 */
class PageChangeListener implements aS {
    final LiveGiftFragment owner;
    PageChangeListener(LiveGiftFragment owner){
        this.owner = owner;
    }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void a_(int position) {
        owner.selectPoint(position);
	}

	@Override
	public void b(int state) {
	}

}
