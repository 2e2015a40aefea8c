/*
 * Keeps the owner's currentPage equal to the selected emoji page and moves the highlighted dot to
 * match. The scroll callbacks do nothing.
 */
package com.netease.vshow.android.fragment;

import android.support.v4.view.ViewPager;

class FeedbackPageChangeListener implements ViewPager.OnPageChangeListener {
	final FeedbackChatFragment owner;

	FeedbackPageChangeListener(FeedbackChatFragment feedbackchatfragment) {
		owner = feedbackchatfragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		owner.currentPage = position;
		owner.setSelectedPoint(owner.currentPage);
	}
}
