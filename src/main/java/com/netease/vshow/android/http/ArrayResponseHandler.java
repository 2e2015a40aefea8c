/*
 * Turns the library's JSON response callbacks into ArrayResultListener calls, each carrying the
 * request tag given at construction. A JSON array success goes to onSuccess2. Failures with a
 * text, array or object body all reach the single onFailure; a JSON body is turned back into its
 * string form, or null when absent. With no listener, every outcome is dropped.
 */
package com.netease.vshow.android.http;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

public class ArrayResponseHandler extends JsonHttpResponseHandler {
	
	/**
	 * Tag handed back on every listener call; HttpHelper passes the request URL here.
	 */
	private String requestTag;
	private ArrayResultListener listener;
	public ArrayResponseHandler(String requestTag, ArrayResultListener listener) {
		this.listener = listener;
		this.requestTag = requestTag;
	}

	@Override
	public void onProgress(int progress, int size) {
		super.onProgress(progress, size);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody,
			Throwable error) {
		if (listener != null)
			listener.onFailure(requestTag, statusCode, headers, error,
					responseBody);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, org.json.JSONArray response) {
		if (listener != null)
			listener.onSuccess2(requestTag, statusCode, headers, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			org.json.JSONArray errorResponse) {
		if (listener != null)
			listener.onFailure(requestTag, statusCode, headers, error,
					errorResponse == null ? null : errorResponse.toString());
	}

	@Override
	public void onFailure(int statusCode,
			Header[] headers, Throwable error, org.json.JSONObject errorResponse) {
		if (listener != null)
			listener.onFailure(requestTag, statusCode, headers, error,
					errorResponse == null ? null : errorResponse.toString());
	}

}
