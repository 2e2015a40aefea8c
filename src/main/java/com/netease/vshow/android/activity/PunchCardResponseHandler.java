/*
 * After the check-in status request, sends a check-in notice unless isPunchedCard is 1. Failures
 * only log the url and the response body.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

import org.apache.http.Header;
import org.json.JSONObject;

class PunchCardResponseHandler implements ObjectResultListener {
    final LiveActivity activity;

    PunchCardResponseHandler(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
                          Throwable error, String errorResponse) {
        Logger.i("devuser", "onFailure url: " + url);
        Logger.i("devuser", "onFailure errorResponse: " + errorResponse);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject result) {
        try {
            // A missing or non-integer field is swallowed by the catch, and then no notice is
            // sent.
            int isPunchedCard = result.getInt("isPunchedCard");
            // Any value other than 1, such as 0, triggers the notice.
            if (isPunchedCard != 1) {
                activity.sendPunchCardNotice();
            }
        } catch (Exception e) {}
    }

}
