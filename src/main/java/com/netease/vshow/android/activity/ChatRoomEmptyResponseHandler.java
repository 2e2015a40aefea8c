package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;

import org.json.JSONObject;
import org.apache.http.Header;

/**
 * Reply of chat/member/leave.htm, sent while the room closes: nothing is left to update.
 */
class ChatRoomEmptyResponseHandler implements ObjectResultListener {
	final ChatRoomActivity activity;

	ChatRoomEmptyResponseHandler(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
	}
}
