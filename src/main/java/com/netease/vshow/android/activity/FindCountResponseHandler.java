package com.netease.vshow.android.activity;

import org.apache.http.Header;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.VshowPreferences;

import org.a.b_2;
import org.a.c;

class FindCountResponseHandler implements ObjectResultListener {

	private final FindActivity activity;
	
	FindCountResponseHandler(FindActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Failures are ignored, and the stored count stays as it was.
	 */
	@Override
	public void onFailure(String url, int error, Header[] headers, Throwable arg3,
			String content) {
	}

	@Override
	public void onSuccess(String url, int code, Header[] headers, c response) {
		try {
			Logger.info("FindActivity", "response------>" + response);
			int respCode = response.d("respCode");
			// Other codes leave the stored count unchanged.
			if (respCode == 200) {
				int count = response.d("count");
				// The count is saved even when no adapter exists yet.
				VshowPreferences.getInstance(activity).putInt(FindActivity.chatMessageCountKey, count);
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
			}
		} catch (b_2 e) {
			e.printStackTrace();
		}
	}

}
