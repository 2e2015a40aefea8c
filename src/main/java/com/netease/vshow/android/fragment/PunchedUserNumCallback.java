/*
 * Writes today's punched-user count into the fragment's count line, rebuilt as HTML from two
 * resource strings with the number inside a font tag.
 */
package com.netease.vshow.android.fragment;

import android.text.Html;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import org.json.JSONObject;
import org.apache.http.Header;

class PunchedUserNumCallback implements ObjectResultListener{

    final LivePunchFragment fragment;

    PunchedUserNumCallback(LivePunchFragment punchFragment){
        fragment = punchFragment;
    }

    @Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable error, String errorResponse) {
		Logger.log("LivePunchFragment", "onFailure url: " + url);
		Logger.log("LivePunchFragment", "onFailure errorResponse: " + errorResponse);
		
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {

		Logger.log("LivePunchFragment", "onSuccess url: " + url);
		Logger.log("LivePunchFragment", "onSuccess response: " + response);
		
		int punchedTodayUserNum;
		
		try {
			// A missing or non-numeric count throws, and the empty catch leaves the previous text,
			// including the 0 placeholder, in place.
			punchedTodayUserNum = response.getInt("punchedTodayUserNum");
			String numStr1 = fragment.roomActivity.getResources().getString(R.string.live_punch_fans_num_1);
			String numStr2 = fragment.roomActivity.getResources().getString(R.string.live_punch_fans_num_2);
            // Uses fansColor as it is at reply time, e.g. count 12 with "FF5F53" gives <font
            // color='#FF5F53'>12</font> between the two strings.
            String fansNum = numStr1 + "<font color='#" + fragment.fansColor +"'>" + punchedTodayUserNum + "</font>" + numStr2;
            fragment.fansNum.setText(Html.fromHtml(fansNum));
		} catch (Exception e) {
			
		}
		
	}

}
