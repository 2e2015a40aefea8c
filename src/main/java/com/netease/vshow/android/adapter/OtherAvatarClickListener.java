/*
 * Handles a tap on another user's avatar in the public chat. It reads "userId" from the stored
 * JSON and opens that user's info through the adapter's roomActivity, then records a tracking
 * event.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

class OtherAvatarClickListener implements View.OnClickListener {

	final LiveChatAdapter adapter;
	final org.json.JSONObject params;

	OtherAvatarClickListener(LiveChatAdapter adapter, org.json.JSONObject params) {
		this.adapter = adapter;
		this.params = params;
	}

	public void onClick(View v) {
		try {
			// getString throws JSONException when "userId" is missing, which skips the tracking
			// event and goes to the catch below.
			SpanUtils.openUserInfo(adapter.roomActivity, params.getString("userId"));
			DATracker.getInstance().trackEvent("live_publicchat_otherAvatar",
					"直播间公聊", "直播间公聊点击他人头像");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}
}
