package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;

import org.a.b_2;
import org.a.c;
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
	public void onSuccess(String url, int statusCode, Header[] headers, c response) {
		try {
			if (response.i("respCode") && response.d("respCode") == 200 && response.i("count")
					&& activity.createMessageFragment != null) {
				activity.createMessageFragment.setLuckyMoneyRedPointVisible(response.d("count") > 0);
			}
		} catch (b_2 e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
	}
}
