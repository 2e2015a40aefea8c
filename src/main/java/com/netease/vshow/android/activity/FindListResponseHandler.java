/*
 * Parses the JSON array of find items into activity.increaseItems and passes the list to the
 * adapter when one exists; a failure only logs the URL. The field is set even without an adapter,
 * so the parsed items stay on the activity for later.
 */
package com.netease.vshow.android.activity;

import org.apache.http.Header;

import com.netease.vshow.android.http.ArrayResultListener;
import com.netease.vshow.android.utils.JsonParseUtils;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;

class FindListResponseHandler implements ArrayResultListener {

	private final FindActivity activity;
	
	FindListResponseHandler(FindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess2(String url, int statusCode, Header[] headers,
			JSONArray response) {
		Logger.debug("devuser", "onSuccess url: " + url);
		Logger.debug("devuser", "onSuccess response: " + response.toString());
		// The earlier increaseItems list is replaced, not extended.
		activity.increaseItems = JsonParseUtils
				.parseFindItems(response);
		Logger.debug("onSuccess devuser", "mFindItemIncreaseList: "
				+ activity.increaseItems.size());
		if (activity.adapter != null) {
			activity.adapter.setIncreaseItems(activity.increaseItems);
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String errorResponse) {
		Logger.debug("devuser", "onFailure url: " + url);
	}

}
