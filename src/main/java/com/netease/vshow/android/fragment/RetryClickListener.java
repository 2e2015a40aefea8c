/*
 * Click handler that makes PopularRankFragment fetch its current ranking again through loadData.
 * It serves as the retry action of that fragment's LoadView.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class RetryClickListener implements OnClickListener {
	private final PopularRankFragment f;

	RetryClickListener(PopularRankFragment popularRankFragment) {
		f = popularRankFragment;
	}

	@Override
	public void onClick(View v) {
		f.loadData();
	}
}
