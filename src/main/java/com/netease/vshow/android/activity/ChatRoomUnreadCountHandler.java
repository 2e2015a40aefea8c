package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.vshow.android.http.ObjectResultListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

/**
 * Reply of chat/inform/count.htm (respCode, count): the group owner's unread notices. A count
 * above 0 shows the red point on the "more" button.
 */
class ChatRoomUnreadCountHandler implements ObjectResultListener {
	final ChatRoomActivity activity;

	ChatRoomUnreadCountHandler(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		try {
			if (response.has("respCode") && response.getInt("respCode") == 200 && response.has("count")) {
				activity.unreadCount = response.getInt("count");
				activity.redPointView.setVisibility(activity.unreadCount > 0 ? View.VISIBLE : View.INVISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
	}
}
