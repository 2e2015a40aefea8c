package com.netease.vshow.android.activity;

import android.view.View;

/**
 * OK button of the group avatar crop screen: saves the crop and returns its path.
 */
class SaveEditClickListener implements View.OnClickListener {
	final ChatGroupIntroEditCropActivity activity;

	SaveEditClickListener(ChatGroupIntroEditCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.saveImage();
	}
}
