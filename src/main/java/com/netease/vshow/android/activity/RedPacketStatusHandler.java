/*
 * Shows the lucky-money entry in the compose fragment only when the red packet status is 1. Any
 * other status, a parse error or a failed request hides it.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//查询红包状态
class RedPacketStatusHandler implements ObjectResultListener {
    final ChatRoomActivity activity;

    RedPacketStatusHandler(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject result) {
        try {
            int status = result.getInt("status");
            // A status of 0, or any value other than 1, hides the entry.
            activity.createMessageFragment.setLuckyMoneyVisible((status == 1));
            Logger.i("devuser", "当前群聊红包活动状态: " + (status == 1 ? "开" : "关"));
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing or non-integer status hides the entry rather than leaving its earlier
            // state.
            activity.createMessageFragment.setLuckyMoneyVisible(false);
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] error, Throwable t, String errorResponse) {
        // A failed request also hides the entry.
        activity.createMessageFragment.setLuckyMoneyVisible(false);
    }
}
