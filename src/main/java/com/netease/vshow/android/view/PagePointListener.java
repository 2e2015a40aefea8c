package com.netease.vshow.android.view;

import android.support.v4.view.ViewPager;

/**
 * Keeps currentPage and the dots in step with the emoji page shown.
 */
class PagePointListener implements ViewPager.OnPageChangeListener {
	final PrivateSpeakPopup owner;

	PagePointListener(PrivateSpeakPopup popup) {
		owner = popup;
	}

	@Override
	public void onPageSelected(int position) {
		owner.currentPage = position;
		owner.updatePointIndicator(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
