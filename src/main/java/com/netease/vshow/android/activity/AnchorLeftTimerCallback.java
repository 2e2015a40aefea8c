/*
 * Handles the reply to the periodic left-timer request by reading its "text" field into the
 * activity's adLeftText caption. It reaches the activity through the RefreshTimerTask,
 * BannerLoadListener and LeftBannerLoadHandler chain.
 */
package com.netease.vshow.android.activity;

import org.apache.http.Header;

import com.netease.vshow.android.http.ObjectResultListener;

import org.json.JSONException;
import org.json.JSONObject;

class AnchorLeftTimerCallback implements ObjectResultListener {

	private final AnchorLeftTimerRunnable parent;
	
	AnchorLeftTimerCallback(AnchorLeftTimerRunnable runnable) {
		this.parent = runnable;
	}
	
	/**
	 * Failures are ignored, so the caption keeps its last text until a later tick succeeds.
	 */
	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2,
			Throwable arg3, String arg4) {
		
	}

	@Override
	public void onSuccess(String arg0, int arg1, Header[] arg2, JSONObject arg3) {
		try {
			String text = arg3.getString("text");
			parent.parent.parent.owner.activity.adLeftText.setText(text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
