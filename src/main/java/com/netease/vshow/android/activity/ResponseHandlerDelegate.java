/*
 * Wraps another result listener and forwards both callbacks to it with the same arguments, adding
 * no behaviour of its own. The wrapped listener is held in a final field for the wrapper's whole
 * life.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;

final class ResponseHandlerDelegate implements ObjectResultListener {
    final ObjectResultListener delegate;

    ResponseHandlerDelegate(ObjectResultListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
        delegate.onFailure(url, statusCode, headers, error, content);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
        delegate.onSuccess(url, statusCode, headers, response);
    }
}
