/*
 * Reads the server's switchToPunchCard value into the activity's popupMode and saves it as
 * show_punch_or_signin. A failed request, or any exception such as a missing key, leaves both
 * unchanged.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;

class PunchCardSwitchResponseHandler implements ObjectResultListener {
    final MainActivity activity;

    PunchCardSwitchResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
        try {
            activity.popupMode = response.getInt("switchToPunchCard");
            activity.preferences.putInt("show_punch_or_signin", activity.popupMode);
        } catch (Exception e) {
        }
    }
}
