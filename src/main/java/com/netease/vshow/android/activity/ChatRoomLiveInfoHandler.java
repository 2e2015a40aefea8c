package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

/**
 * Reply of chat/message/live.htm: respCode, live, anchor (nick, roomId, plat). Shows the anchor's
 * nick and the "anchor is live" bar, and keeps the anchor's room for that bar.
 */
class ChatRoomLiveInfoHandler implements ObjectResultListener {
	final ChatRoomActivity activity;

	ChatRoomLiveInfoHandler(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		try {
			if (!response.has("respCode") || response.getInt("respCode") != 200) {
				return;
			}
			if (response.has("anchor")) {
				JSONObject anchor = response.getJSONObject("anchor");
				if (anchor.has("nick")) {
					activity.setAnchorNickName(StringUtils.unescapeHtml(anchor.getString("nick")));
				}
				// A chat opened from a live room keeps that room to return to.
				if (anchor.has("roomId") && !activity.fromLiveActivity) {
					activity.roomId = anchor.getInt("roomId");
					activity.platform = anchor.has("plat") ? anchor.getInt("plat") : 0;
				}
			}
			if (response.has("live")) {
				activity.setAnchorLiveRemindVisible(response.getBoolean("live"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
		// The title and the bar keep their current state.
	}
}
