/*
 * Response listener for the live time collection request sent by LiveTimeCollectRunnable. Its
 * success and failure callbacks are both empty, so the request's outcome changes nothing in the
 * app.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;

import org.json.JSONObject;
import org.apache.http.Header;

class LiveTimeCollectCallback implements ObjectResultListener {

    final LiveTimeCollectRunnable collectRunnable;

    LiveTimeCollectCallback(LiveTimeCollectRunnable liveTimeCollectRunnable) {
        collectRunnable = liveTimeCollectRunnable;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers,
            JSONObject response) {
    }

    @Override
    public void onFailure(String failMsg, int statusCode, Header[] headers,
            Throwable throwable, String errorResponse) {
    }
}
