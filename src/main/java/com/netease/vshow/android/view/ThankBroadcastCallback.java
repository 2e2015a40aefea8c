/*
 * Receives the HTTP result of the thank-you broadcast and writes it to the log under the
 * LiveRedPacketView tag: the response body on success, only the status code on failure.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.http.StringResultListener;
import com.netease.vshow.android.utils.Logger;

import org.apache.http.Header;

/**
 * The thank-you broadcast needs no answer; the reply is only logged.
 */
class ThankBroadcastCallback implements StringResultListener {
	final LiveRedPacketView view;

	ThankBroadcastCallback(LiveRedPacketView view) {
		this.view = view;
	}

	@Override
	public void onSuccess(String requestTag, int statusCode, Header[] headers, String responseString) {
		Logger.log("LiveRedPacketView", "thank broadcast: " + responseString);
	}

	@Override
	public void onFailure(String requestTag, int statusCode, Header[] headers, Throwable throwable,
			String responseString) {
		Logger.log("LiveRedPacketView", "thank broadcast failed: " + statusCode);
	}
}
