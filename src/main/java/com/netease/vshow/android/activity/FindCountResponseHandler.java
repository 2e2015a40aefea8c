/*
 * Saves the chat message count from a successful reply in VshowPreferences under
 * FindActivity.chatMessageCountKey, then refreshes the list. Failures, and replies whose respCode
 * is not 200, leave the stored count unchanged.
 */
package com.netease.vshow.android.activity;

import org.apache.http.Header;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.VshowPreferences;

import org.json.JSONException;
import org.json.JSONObject;

class FindCountResponseHandler implements ObjectResultListener {

	private final FindActivity activity;
	
	FindCountResponseHandler(FindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(String url, int error, Header[] headers, Throwable arg3,
			String content) {
	}

	@Override
	public void onSuccess(String url, int code, Header[] headers, JSONObject response) {
		try {
			Logger.info("FindActivity", "response------>" + response);
			int respCode = response.getInt("respCode");
			if (respCode == 200) {
				int count = response.getInt("count");
				// The count is stored before the adapter refresh. With no adapter, the value is
				// still kept for later use.
				VshowPreferences.getInstance(activity).putInt(FindActivity.chatMessageCountKey, count);
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
