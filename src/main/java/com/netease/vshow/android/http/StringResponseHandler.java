/*
 * Passes plain-text responses from the library's text handler to a StringResultListener, tagged
 * with the request tag from construction. Success and failure both carry the body as a string, and
 * failure also carries the error. Without a listener, results are dropped.
 */
package com.netease.vshow.android.http;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class StringResponseHandler extends TextHttpResponseHandler {

	private String requestTag;
	private StringResultListener listener;

	public StringResponseHandler(String requestTag, StringResultListener listener) {
		this.listener = listener;
		this.requestTag = requestTag;
	}

	@Override
	public void onProgress(int progress, int size) {
		super.onProgress(progress, size);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		if (listener != null) {
			listener.onSuccess(requestTag, statusCode, headers, responseBody);
		}
	}

	@Override
	public void onFailure(int statusCode,
			Header[] headers, String responseBody,
			Throwable error) {
		if (listener != null) {
			listener.onFailure(requestTag, statusCode, headers, error, responseBody);
		}
	}

}
