/*
 * Reads the room fast recharge switch from the server response and stores it in
 * RoomActivity.rechargeEnabled.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.mobilelive.util.JsonParamUtils;

import org.json.JSONObject;
import org.apache.http.Header;

class RoomFastRechargeCallback implements ObjectResultListener {
    final RoomActivity roomActivity;

    RoomFastRechargeCallback(RoomActivity activity) {
        roomActivity = activity;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers,
            JSONObject response) {
        // Only a value of exactly 1 enables recharge. A 0, any other number, or a missing key
        // (which falls back to the default 0) leaves the flag false.
        roomActivity.rechargeEnabled = JsonParamUtils.getInteger(response,
                "ROOM_FAST_RECHARGE_CODE", 0).intValue() == 1;
    }

    @Override
    public void onFailure(String failureUrl, int statusCode, Header[] headers,
            Throwable error, String content) {
    }
}
