/*
 * Applies the response from each timer tick: its "text" replaces the left banner text, so the
 * banner shows the latest value every refreshRate seconds.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LeftTimerTextResponseHandler implements ObjectResultListener {
    final LeftTimerTextRequestRunnable parent;

    LeftTimerTextResponseHandler(LeftTimerTextRequestRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String s2) {

    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, JSONObject jsonObject) {
        try {
            // A missing "text" prints the stack trace and leaves the previous text.
            String text = jsonObject.getString("text");
            parent.parent.parent.handler.activity.adLeftText.setText(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
