/*
 * Callback pair for requests answered with plain text; each call carries its request's tag and the
 * body as a string.
 */
package com.netease.vshow.android.http;

import org.apache.http.Header;

public interface StringResultListener {
	void onSuccess(String requestTag, int statusCode, Header[] headers, String responseString);
	void onFailure(String requestTag, int statusCode, Header[] headers, Throwable throwable, String responseString);
}
