/*
 * Callback pair for requests whose success body is a JSON object; each call carries the tag of its
 * request.
 */
package com.netease.vshow.android.http;

import org.apache.http.Header;

public interface ObjectResultListener {
	void onSuccess(String requestTag, int statusCode, Header[] headers, org.json.JSONObject response);
	void onFailure(String requestTag, int statusCode, Header[] headers, Throwable throwable, String responseString);
}
