/*
 * Callback pair for requests whose success body is a JSON array; each call carries the tag of its
 * request.
 */
package com.netease.vshow.android.http;

import org.apache.http.Header;

public interface ArrayResultListener {

	void onFailure(String requestTag, int statusCode, Header[] headers, Throwable throwable, String responseString);
	void onSuccess2(String requestTag, int statusCode, Header[] headers, org.json.JSONArray response);
}
