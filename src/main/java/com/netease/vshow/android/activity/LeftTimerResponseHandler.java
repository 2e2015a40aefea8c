/*
 * Receives the single banner text request made when refreshRate is 0 and puts its "text" on the
 * left banner's text view.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LeftTimerResponseHandler implements ObjectResultListener {
    final LeftBannerImageListener parent;

    LeftTimerResponseHandler(LeftBannerImageListener parent) {
        this.parent = parent;
    }

    /**
     * Failures are ignored, which leaves the banner text as it was.
     */
    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String s2) {

    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, JSONObject jsonObject) {
        try {
            // A response without "text" only prints the stack trace, and the old text stays.
            String text = jsonObject.getString("text");
            parent.handler.activity.adLeftText.setText(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
