/*
 * Receives the login-guide hints for the family screen. It passes bottomMsg to the speak fragment
 * and middleMsg to the login prompt dialog, each only when that view exists.
 */
package com.netease.vshow.android.activity;

import org.apache.http.Header;

import com.netease.vshow.android.http.ObjectResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMessageHandler implements ObjectResultListener {
	private final FamilyActivity activity;

	public FamilyMessageHandler(FamilyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3,
			String arg4) {

	}

	@Override
	public void onSuccess(String arg0, int arg1, Header[] arg2,
			JSONObject arg3) {
		// Both keys must be present, otherwise neither hint changes; if reading bottomMsg fails,
		// the middleMsg update is skipped too.
		if (arg3.has("middleMsg") && arg3.has("bottomMsg")) {
			try {
				if (null != activity.speakFragment) {
					activity.speakFragment.setLoginGuideHint(arg3.getString("bottomMsg"));
				}
				if (null != activity.loginPromptDialog) {
					activity.loginPromptDialog.setHint(arg3.getString("middleMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
