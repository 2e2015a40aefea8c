/*
 * Receives each response to a request sent by LeftTimerRequestTask and copies its "text" into
 * adLeftText.
 */
package com.netease.vshow.android.mobilelive.activity;

import com.netease.vshow.android.http.ObjectResultListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

/**
 * Timer-driven counterpart of LeftTextResponseHandler: each response's getString("text") goes into
 * adLeftText. Failures are ignored and the old text stays.
 */
class LeftTimerTextResponseHandler implements ObjectResultListener {
    final LeftTimerRequestTask parent;

    LeftTimerTextResponseHandler(LeftTimerRequestTask task) {
        parent = task;
    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, JSONObject json) {
        try {
            String text = json.getString("text");
            // Walks back through the request task and the timer task to the listener that
            // scheduled them, then to the activity owning the view.
            parent.parent.parent.owner.activity.adLeftText.setText(text);
        }
        catch (JSONException e) {
            // A success response without "text" is only printed, so the view keeps its last text
            // until a later run succeeds.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String errorResponseStr) {

    }
}
