/*
 * Opens user info for the message's userId through the adapter's room activity, without tracking
 * an event. A missing userId is printed and reported to DATracker.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

class PublicChatUserClickListener implements View.OnClickListener {
	
	final org.json.JSONObject message;
	final LiveChatAdapter helper;
	
	PublicChatUserClickListener(LiveChatAdapter helper, org.json.JSONObject message) {
		this.helper = helper;
		this.message = message;
	}
	@Override
	public void onClick(View v) {
		try {
			SpanUtils.openUserInfo(helper.roomActivity,
					message.getString("userId"));
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

}
