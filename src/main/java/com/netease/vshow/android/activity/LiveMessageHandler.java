/*
 * Copies login-guide hints from the reply into the live room: bottomMsg goes to the speak fragment
 * and middleMsg to the tip dialog.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMessageHandler implements ObjectResultListener {
	private final LiveActivity activity;

	public LiveMessageHandler(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3,
			String arg4) {

	}

	@Override
	public void onSuccess(String arg0, int arg1, Header[] arg2,
			JSONObject arg3) {
		// Both keys are required, and each view is updated only if it has been created.
		if (arg3.has("middleMsg") && arg3.has("bottomMsg")) {
			try {
				if (null != activity.speakFragment) {
					activity.speakFragment.setLoginGuideHint(arg3.getString("bottomMsg"));
				}
				if (null != activity.tipDialog) {
					activity.tipDialog.setHint(arg3.getString("middleMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
