/*
 * Response listener for collection posts that only logs the address plus the error body or parsed
 * JSON; nothing is retried or shown to the user.
 */
package com.netease.vshow.android.utils;

import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;

final class CollectionCallback implements ObjectResultListener {

	@Override
	public void onFailure(String addr, int code, Header[] headers, Throwable throwable, String json) {
		Logger.log("jdoe", "onFailure url: " + addr);
		Logger.log("jdoe", "onFailure errorResponse: " + json);
	}

	@Override
	public void onSuccess(String addr, int code, Header[] headers, org.json.JSONObject json) {
		Logger.log("jdoe", "onSuccess url: " + addr);
		Logger.log("jdoe", "onSuccess response: " + json);
	}

}
