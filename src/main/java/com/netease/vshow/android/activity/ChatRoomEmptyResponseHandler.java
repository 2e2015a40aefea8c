package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;

import org.a.c;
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
	public void onSuccess(String url, int statusCode, Header[] headers, c response) {
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
	}
}
