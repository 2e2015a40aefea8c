/*
 * Turns the library's JSON response callbacks into ObjectResultListener calls, each carrying the
 * request tag given at construction. A JSON object success goes to onSuccess. Failures with a
 * text, array or object body all reach the single onFailure; a JSON body is turned back into its
 * string form, or null when absent. With no listener, every outcome is dropped.
 */
package com.netease.vshow.android.http;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

public class ObjectResponseHandler extends JsonHttpResponseHandler {
	/**
	 * Tag handed back with every result; HttpHelper passes the request URL.
	 */
	private String requestTag;
	private ObjectResultListener listener;
	
	public ObjectResponseHandler(String requestTag, ObjectResultListener listener) {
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
		if (listener != null) {
			listener.onFailure(requestTag, statusCode, headers, error,
					responseBody);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			org.json.JSONObject response) {
		if (listener != null)
			listener.onSuccess(requestTag, statusCode, headers, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable error, org.json.JSONArray errorResponse) {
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
