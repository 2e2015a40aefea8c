/*
 * Retry handler for RichRankFragment. It refetches all three ranking pages through loadPage, in
 * page order: day, week, then month.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class RichRefreshListener implements OnClickListener {
	private final RichRankFragment f;

	RichRefreshListener(RichRankFragment rankFragment) {
		f = rankFragment;
	}

	@Override
	public void onClick(View v) {
		f.loadPage(0);
		f.loadPage(1);
		f.loadPage(2);
	}
}
