/*
 * Handles the reply to a punch request. A status of 1 sets the fragment's punched flag from
 * isPunchedCard and redraws the button. When the punch took effect, it also shows any reward
 * gifts, sends the punch chat action and re-requests today's count and the day streak, then shows
 * the server's description as a toast. Other statuses show the server's error text.
 */
package com.netease.vshow.android.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.netease.vshow.android.entity.SignGift;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.ParseUtils;
import com.netease.vshow.android.utils.TrackEvents;

import java.util.ArrayList;

import org.json.JSONObject;
import org.apache.http.Header;

class PunchCardResultCallback implements ObjectResultListener{

    final LivePunchFragment fragment;

    PunchCardResultCallback(LivePunchFragment punchFragment){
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
		int status;
		int isPunchedCard;
		
		try {
			status = response.getInt("status");
			if(status == 1){
				isPunchedCard = response.getInt("isPunchedCard");
                fragment.punched = (isPunchedCard == 1);
                fragment.updatePunchButton(fragment.punched);
                if(fragment.punched){
                    TrackEvents.trackCheckInSuccess();
                    // A null or absent giftList skips only the dialog; the remaining steps still
                    // run.
                    if(!response.isNull("giftList")){
                        ArrayList<SignGift> giftReturnList = ParseUtils.parseGiftList(response.getJSONArray("giftList"));
                        fragment.showRewardDialog(giftReturnList);
                    }
                    fragment.sendPunchCardAction();
                    fragment.requestRoomPunchInfo();
                    fragment.requestUserPunchDays();
                }
				// getString throws if punchedCardDesc is absent, and the catch below then skips
				// the toast; an empty value only skips the toast.
				String desc = response.getString("punchedCardDesc");
				if(!TextUtils.isEmpty(desc)){
					Toast.makeText(fragment.roomActivity, desc, Toast.LENGTH_SHORT).show();
				}
			} else{
				String errorTextStr = response.getString("errortext");
				Toast.makeText(fragment.roomActivity, errorTextStr, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Any JSON error ends the handler with no message, and steps already done stay done.
			return;
		}
		
		
	}

}
