/*
 * Reads a broadcast status reply for RoomActivity. When respCode is 200, it copies the
 * broadcast_on integer into the activity's pageNo. Any other code, a failure or a parse error
 * leaves the activity unchanged.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;

class RoomBroadcastCallback implements ObjectResultListener {
    final RoomActivity activity;

    RoomBroadcastCallback(final RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onFailure(final String url, final int statusCode, final Header[] headers, final Throwable throwable, final String response) {
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onSuccess(final String url, final int statusCode, final Header[] headers, final org.json.JSONObject jsonObject) {
        try {
            // A missing respCode or broadcast_on key throws JSONException, which is only printed,
            // so pageNo keeps its previous value.
            if (jsonObject.getInt("respCode") == 200) {
                this.activity.pageNo = jsonObject.getInt("broadcast_on");
            }
        }
        catch (org.json.JSONException ex) {
            ex.printStackTrace();
        }
    }
}
