package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.vshow.android.http.ObjectResultListener;

import org.a.b_2;
import org.a.c;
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
	public void onSuccess(String url, int statusCode, Header[] headers, c response) {
		try {
			if (response.i("respCode") && response.d("respCode") == 200 && response.i("count")) {
				activity.unreadCount = response.d("count");
				activity.redPointView.setVisibility(activity.unreadCount > 0 ? View.VISIBLE : View.INVISIBLE);
			}
		} catch (b_2 e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
	}
}
