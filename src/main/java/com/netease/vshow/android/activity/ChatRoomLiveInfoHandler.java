package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.StringUtils;

import org.a.b_2;
import org.a.c;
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
	public void onSuccess(String url, int statusCode, Header[] headers, c response) {
		try {
			if (!response.i("respCode") || response.d("respCode") != 200) {
				return;
			}
			if (response.i("anchor")) {
				c anchor = response.f("anchor");
				if (anchor.i("nick")) {
					activity.setAnchorNickName(StringUtils.unescapeHtml(anchor.h("nick")));
				}
				// A chat opened from a live room keeps that room to return to.
				if (anchor.i("roomId") && !activity.fromLiveActivity) {
					activity.roomId = anchor.d("roomId");
					activity.platform = anchor.i("plat") ? anchor.d("plat") : 0;
				}
			}
			if (response.i("live")) {
				activity.setAnchorLiveRemindVisible(response.b("live"));
			}
		} catch (b_2 e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
		// The title and the bar keep their current state.
	}
}
