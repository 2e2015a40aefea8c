package com.netease.vshow.android.fragment;

import com.netease.vshow.android.http.ObjectResultListener;

import org.a.c;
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
	public void onSuccess(String url, int statusCode, Header[] headers, c response) {
		try {
			fragment.switchToPunchCard = (response.d("switchToPunchCard") == 1);
			if(!fragment.switchToPunchCard && !response.j("switchToPunchCardText")){
                fragment.switchToPunchCardText = response.h("switchToPunchCardText");
			}
		} catch (Exception e) {
			return;
		}
	}

}
