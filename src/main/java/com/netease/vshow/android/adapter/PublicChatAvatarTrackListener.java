/*
 * On click, opens user info for the message's userId through the room activity, then records the
 * live_publicchat_otherAvatar event. A missing userId skips both and is reported to DATracker.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

class PublicChatAvatarTrackListener implements View.OnClickListener {
	
	final LiveChatAdapter helper;
	final org.json.JSONObject message;
	PublicChatAvatarTrackListener(LiveChatAdapter helper, org.json.JSONObject message) {
		this.helper = helper;
		this.message = message;
	}

	@Override
	public void onClick(View v) {

			try {
				SpanUtils.openUserInfo(helper.roomActivity,
						message.getString("userId"));
				DATracker.getInstance().trackEvent("live_publicchat_otherAvatar", "直播间公聊", "直播间公聊点击他人头像");
			} catch (org.json.JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		
	}
}
