/*
 * When the adapter's room activity is a LiveActivity, records a chat check-in click and then calls
 * its onPunchClick. For any other activity, or none, the click does nothing.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.utils.TrackEvents;

class PublicChatInputClickListener implements View.OnClickListener {
	final LiveChatAdapter helper;
	
	PublicChatInputClickListener(LiveChatAdapter helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		if (helper.roomActivity != null
				&& helper.roomActivity instanceof LiveActivity) {
			TrackEvents.trackChatCheckInClick();
			((LiveActivity) helper.roomActivity).onPunchClick();
		}
	}
}
