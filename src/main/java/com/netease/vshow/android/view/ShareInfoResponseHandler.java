/*
 * Receives share-text JSON for SharePopup and stores the title and content in its static fields,
 * so every popup reads the latest values; a failed request changes nothing.
 */
package com.netease.vshow.android.view;

import org.apache.http.Header;

import com.netease.vshow.android.http.ObjectResultListener;

public class ShareInfoResponseHandler implements ObjectResultListener {

	final SharePopup sender;

	public ShareInfoResponseHandler(SharePopup sender) {
		this.sender = sender;
	}

	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3,
			String arg4) {
		 
	}

	@Override
	public void onSuccess(String arg0, int arg1, Header[] arg2, org.json.JSONObject resp) {
		try {
			if (!resp.isNull("status")) {
				int status = resp.getInt("status");
				// Only a status of 1 updates the text; a missing or null "status", or any other
				// value, keeps the old text.
				if (status == 1) {
					SharePopup.shareTitle = resp.getString("title");
					SharePopup.shareText = resp.getString("content");
				}
			}

		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
	}

}
