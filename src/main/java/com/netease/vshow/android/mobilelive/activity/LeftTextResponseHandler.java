/*
 * Receives the single "text" request that PicLoadListener sends when refreshRate is 0, and writes
 * the returned text into the activity's adLeftText view.
 */
package com.netease.vshow.android.mobilelive.activity;

import com.netease.vshow.android.http.ObjectResultListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

/**
 * Puts the one-off response's getString("text") into adLeftText. On failure the previous text stays.
 */
class LeftTextResponseHandler implements ObjectResultListener {
    final PicLoadListener parent;

    LeftTextResponseHandler(PicLoadListener listener) {
        parent = listener;
    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, JSONObject json) {
        try {
            String text = json.getString("text");
            // The listener's owner is the PicUrlResponseHandler, whose activity holds the view.
            parent.owner.activity.adLeftText.setText(text);
        }
        catch (JSONException e) {
            // A success response without a "text" key lands here and leaves the current text as it
            // was.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String errorResponseStr) {

    }
}
