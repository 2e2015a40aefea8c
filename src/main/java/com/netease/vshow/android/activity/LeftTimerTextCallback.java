/*
 * Sets the banner caption from the "text" field of the one-time left-timer reply that
 * BannerLoadListener sends when refreshRate is 0. Failures leave the caption unchanged.
 */
package com.netease.vshow.android.activity;

import org.apache.http.Header;

import com.netease.vshow.android.http.ObjectResultListener;

import org.json.JSONException;
import org.json.JSONObject;

class LeftTimerTextCallback implements ObjectResultListener {

	private final BannerLoadListener parent;
	
	LeftTimerTextCallback(BannerLoadListener listener) {
		this.parent = listener;
	}
	
	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2,
			Throwable arg3, String arg4) {
	}

	@Override
	public void onSuccess(String arg0, int arg1, Header[] arg2, JSONObject arg3) {
		try {
			// A reply without text is logged, and the caption keeps its current value.
			String text = arg3.getString("text");
			parent.owner.activity.adLeftText.setText(text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
