// Stands in for android-async-http's TextHttpResponseHandler under its short name.
package com.b.a.a;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public abstract class L extends TextHttpResponseHandler implements G {

	/** onProgress */
	public void a(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
	}

	/** onSuccess */
	public abstract void a(int statusCode, Header[] headers, String responseBody);

	/** onFailure */
	public abstract void a(int statusCode, Header[] headers, String responseBody, Throwable error);

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		a(bytesWritten, totalSize);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		a(statusCode, headers, responseBody);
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
