/*
 * Handler that, for message code 100, hides the back, share and report icons and the bottom bar,
 * shows the room-id and audience views, and sets controlsHidden to false; any other code is
 * ignored.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 隐藏上下两个导航栏
 */
class FamilyResetHandler extends Handler {

	final FamilyActivity activity;

	FamilyResetHandler(FamilyActivity activity0) {
		super();
		activity = activity0;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			// 隐藏
			activity.backImage.setVisibility(View.INVISIBLE);
			activity.shareImage.setVisibility(View.INVISIBLE);
			activity.reportImage.setVisibility(View.INVISIBLE);
			activity.bottomBar.setVisibility(View.INVISIBLE);
			activity.roomIdLayout.setVisibility(View.VISIBLE);
			activity.audienceLayout.setVisibility(View.VISIBLE);
			activity.controlsHidden = false;
			break;
		default:
			break;
		}
	}
}
