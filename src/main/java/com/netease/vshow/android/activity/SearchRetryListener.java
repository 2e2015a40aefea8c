package com.netease.vshow.android.activity;

import android.view.View;

/**
 * Retry on the anchor search's load view: searches again for the text in the box.
 */
class SearchRetryListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchRetryListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.submitSearch(activity.searchEdit.getText().toString());
	}
}
