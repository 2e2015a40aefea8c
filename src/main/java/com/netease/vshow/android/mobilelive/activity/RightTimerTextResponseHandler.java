/*
 * Receives the responses to requests sent by RightTimerRequestTask and writes their "text" into
 * adLeftText.
 */
package com.netease.vshow.android.mobilelive.activity;

import com.netease.vshow.android.http.ObjectResultListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

/**
 * Puts each timer-driven response's getString("text") into adLeftText. Failures are ignored and the
 * previous text stays.
 */
class RightTimerTextResponseHandler implements ObjectResultListener {
    final RightTimerRequestTask parent;

    RightTimerTextResponseHandler(RightTimerRequestTask task) {
        parent = task;
    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, JSONObject json) {
        try {
            String text = json.getString("text");
            // Three parent hops lead from the request task through the timer task to the
            // scheduling listener. From there the owner's activity holds the view.
            parent.parent.parent.owner.activity.adLeftText.setText(text);
        }
        catch (JSONException e) {
            // A success response without "text" is only printed, and the next timer run can still
            // update the view.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String errorResponseStr) {

    }
}
