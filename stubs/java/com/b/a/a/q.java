// Stands in for android-async-http's JsonHttpResponseHandler under its short name.
package com.b.a.a;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class q extends JsonHttpResponseHandler implements G {

	/** onProgress */
	public void a(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
	}

	/** onSuccess with an object */
	public void a(int statusCode, Header[] headers, JSONObject response) {
	}

	/** onSuccess with an array */
	public void a(int statusCode, Header[] headers, JSONArray response) {
	}

	/** onFailure with an object body */
	public void a(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
	}

	/** onFailure with an array body */
	public void a(int statusCode, Header[] headers, Throwable error, JSONArray errorResponse) {
	}

	/** onFailure with a body that is no JSON */
	public void a(int statusCode, Header[] headers, String responseBody, Throwable error) {
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		a(bytesWritten, totalSize);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		a(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		a(statusCode, headers, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
		a(statusCode, headers, error, errorResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, JSONArray errorResponse) {
		a(statusCode, headers, error, errorResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		a(statusCode, headers, responseBody, error);
	}

	@Override
	public void b(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		sendFailureMessage(statusCode, headers, responseBody, error);
	}
}
