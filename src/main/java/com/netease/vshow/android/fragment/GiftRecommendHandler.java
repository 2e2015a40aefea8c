/*
 * Handles replies to two gift recommendation requests for a LiveGiftFragment and tells them apart
 * by exact URL. The first reply refills the panel's pinned and excluded gift id lists from the
 * "normal" and "advanced" arrays. The second sets the default count on the panel's number view
 * when that view exists. Failures are ignored, so the panel keeps whatever it had.
 */
package com.netease.vshow.android.fragment;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.vshow.android.http.HttpCallback;
import com.netease.vshow.android.utils.Logger;

public class GiftRecommendHandler implements
		HttpCallback {
	final LiveGiftFragment panel;

	public GiftRecommendHandler(LiveGiftFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onFailure(String url, int code, Header[] headers,
			Throwable throwable, String content) {

	}

	@Override
	public void onSuccess(String url, int code, Header[] headers,
			org.json.JSONObject response) {
		if (url.equals("https://www.gift-api.example/spe-data/api/appRecommendUtil/getRecommendGiftList.htm")) {
			// Both lists are cleared before parsing, and both arrays are read before either loop,
			// so a reply missing either array leaves both lists empty.
			panel.pinnedGiftIds.clear();
			panel.excludedGiftIds.clear();
			Logger.debug("rowan", "getRecommendGiftList----->" + response);
			try {
				JSONArray pinnedArray = response.getJSONArray("normal");
				JSONArray excludedArray = response.getJSONArray("advanced");
				for (int i = 0; i < pinnedArray.length(); i++) {
					JSONObject giftObject = pinnedArray.getJSONObject(i);
					// Entries without a giftId, or with a null one, are skipped rather than added.
					if (!giftObject.isNull("giftId")) {
						panel.pinnedGiftIds
								.add(giftObject.getInt("giftId"));
					}
				}
				for (int i = 0; i < excludedArray.length(); i++) {
					JSONObject giftObject = excludedArray.getJSONObject(i);
					if (!giftObject.isNull("giftId")) {
						panel.excludedGiftIds
								.add(giftObject.getInt("giftId"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url
				.equals("https://www.gift-api.example/spe-data/api/appRecommendUtil/getRecommendSendGiftDefaultNum.htm")) {
			if (!response.isNull("giftNum")) {
				try {
					if (panel.numberSendView != null) {
					    panel.numberSendView.setGiftNumber(response.getInt("giftNum"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
