/*
 * Reads a room flag from a JSON response: wealthHintEnabled becomes true only when
 * ROOM_ROOL_SCREEN_CODE equals 1. A failed request leaves the flag as it was.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.mobilelive.util.JsonParamUtils;

import org.apache.http.Header;

class RoomScreenHandler implements ObjectResultListener {

    final LiveBoardFragment fragment;

    RoomScreenHandler(LiveBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String response) {
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject json) {
        // The fallback of 0 is passed for the key, so a missing value turns the flag off.
        fragment.wealthHintEnabled = (JsonParamUtils.getInteger(json, "ROOM_ROOL_SCREEN_CODE", 0).intValue() == 1);
    }
}
