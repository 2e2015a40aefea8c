package com.netease.vshow.android.activity;

import android.view.View;

/**
 * Cancel button of the group avatar crop screen: leaves without a result.
 */
class CancelEditClickListener implements View.OnClickListener {
	final ChatGroupIntroEditCropActivity activity;

	CancelEditClickListener(ChatGroupIntroEditCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
