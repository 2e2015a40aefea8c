/*
 * HTTP result listener that only writes to the debug log under the "LiveRedPacketView" tag. It
 * logs the URL plus either the error body or the JSON response, and ignores the status code,
 * headers and throwable.
 */
package com.netease.vshow.android.view;

import org.apache.http.Header;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

class LogResponseCallback implements ObjectResultListener {

    @Override
    public void onFailure(String url, int statusCode, Header headers[], Throwable error,
            String errorResponse) {
        Logger.debug("LiveRedPacketView", "url: " + url);
        Logger.debug("LiveRedPacketView", "errorResponse: " + errorResponse);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header headers[],
            org.json.JSONObject response) {
        Logger.debug("LiveRedPacketView", "url: " + url);
        Logger.debug("LiveRedPacketView", "response: " + response);
    }

    LogResponseCallback(LiveRedPacketView view) {
        this.view = view;
    }

    final LiveRedPacketView view;
}
