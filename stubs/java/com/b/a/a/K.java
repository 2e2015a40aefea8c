// Stands in for android-async-http's SyncHttpClient under its short name.
package com.b.a.a;

import android.content.Context;

import com.loopj.android.http.SyncHttpClient;

import org.apache.http.HttpEntity;

public class K extends SyncHttpClient {

	/** addHeader */
	public void a(String header, String value) {
		addHeader(header, value);
	}

	/** post */
	public void a(Context context, String url, HttpEntity entity, String contentType, G responseHandler) {
		post(context, url, entity, contentType, responseHandler);
	}
}
