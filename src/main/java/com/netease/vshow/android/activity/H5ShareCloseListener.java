/*
 * Closes the share screen when its close view is clicked, by finishing the activity with no other
 * cleanup.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class H5ShareCloseListener implements View.OnClickListener {
	
	private final H5ShareActivity activity;
	
	H5ShareCloseListener(H5ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
