package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

/**
 * Reply of chat/luckymoney/countUnallocatedLuckyMoney.htm (respCode, count): a red point on the
 * lucky-money button while the group has lucky money not yet taken.
 */
class ChatRoomMessageCountHandler implements ObjectResultListener {
	final ChatRoomActivity activity;

	ChatRoomMessageCountHandler(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		try {
			if (response.has("respCode") && response.getInt("respCode") == 200 && response.has("count")
					&& activity.createMessageFragment != null) {
				activity.createMessageFragment.setLuckyMoneyRedPointVisible(response.getInt("count") > 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
	}
}
