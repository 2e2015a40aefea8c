/*
 * Handles the reply to the locale upload: a failure is dropped silently, and a success only logs
 * the api, the status code and the response under the testuser tag.
 */
package com.netease.vshow.android.utils;

import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;

final class LocaleUploadCallback implements ObjectResultListener {
    @Override
    public void onFailure(String api, int statusCode, Header[] headers, Throwable error, String responseBody) {
    }

    @Override
    public void onSuccess(String api, int statusCode, Header[] headers, org.json.JSONObject response) {
        Logger.log("testuser", "url: " + api);
        Logger.log("testuser", "statusCode: " + statusCode);
        Logger.log("testuser", "response: " + response);
    }
}
