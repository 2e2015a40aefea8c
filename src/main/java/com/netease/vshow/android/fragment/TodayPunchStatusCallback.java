/*
 * Sets the fragment's punched flag from today's status reply, then redraws the punch button and
 * notifies the listener through updatePunchButton. On failure or a missing field, the state is
 * left unchanged.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;
import org.apache.http.Header;

class TodayPunchStatusCallback implements ObjectResultListener{

    final LivePunchFragment fragment;

    TodayPunchStatusCallback(LivePunchFragment punchFragment){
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
		
		int punched;
		
		try {
			punched = response.getInt("isPunchedCard");
            // Any value other than 1 counts as not punched, e.g. 0 and 2 both leave the button
            // active.
            fragment.punched = (punched == 1);
            fragment.updatePunchButton(fragment.punched);
		} catch (Exception e) {
			
		}
	}

}
