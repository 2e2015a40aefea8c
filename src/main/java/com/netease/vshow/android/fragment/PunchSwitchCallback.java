/*
 * Reads the config flag that decides what the punch record link does, and the message to show when
 * it is off; failures leave the fragment's defaults.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.http.ObjectResultListener;

import org.json.JSONObject;
import org.apache.http.Header;

class PunchSwitchCallback implements ObjectResultListener{

    final LivePunchFragment fragment;

    PunchSwitchCallback(LivePunchFragment punchFragment){
        fragment = punchFragment;
    }

    @Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable error, String errorResponse) {

	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		try {
			fragment.switchToPunchCard = (response.getInt("switchToPunchCard") == 1);
			// The server text replaces the default only when the switch is off and the text is
			// present and not JSON null.
			if(!fragment.switchToPunchCard && !response.isNull("switchToPunchCardText")){
                fragment.switchToPunchCardText = response.getString("switchToPunchCardText");
			}
		} catch (Exception e) {
			return;
		}
	}

}
