package com.netease.vshow.android.fragment;

import android.support.v4.view.aS;

class FeedbackPageChangeListener implements aS {
	final FeedbackChatFragment owner;

	FeedbackPageChangeListener(FeedbackChatFragment feedbackchatfragment) {
		owner = feedbackchatfragment;
	}

	@Override
	public void b(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void a_(int position) {
		owner.currentPage = position;
		owner.setSelectedPoint(owner.currentPage);
	}
}
