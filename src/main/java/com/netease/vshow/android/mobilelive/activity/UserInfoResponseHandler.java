/*
 * Handles the room info response by copying three values onto the activity and then choosing
 * between leaving and playing. A family room or roomType 1 relaunches by familyRoomId; plat 0
 * relaunches by the activity's roomId; in both cases this activity then finishes. Any other plat
 * stays here and sets up the player with liveId. Non-200 codes, parse errors and failures change
 * nothing.
 */
package com.netease.vshow.android.mobilelive.activity;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.mobilelive.util.JsonParamUtils;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

class UserInfoResponseHandler implements ObjectResultListener {
    final MLLiveActivity activity;

    UserInfoResponseHandler(MLLiveActivity liveActivity) {
        activity = liveActivity;
    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, JSONObject json) {
        try {
            if (json.getInt("respCode") == 200) {
                JSONObject wrapper = json.getJSONObject("result");
                // These three fields are set before the branching, so they stay set even if a
                // later key is missing and throws.
                activity.enterTime = wrapper.getLong("userNum");
                activity.announcement = wrapper.getString("nick");
                activity.anchorTag = wrapper.getString("avatar");
                int familyRoomId = wrapper.getInt("familyRoomId");
                int roomType = wrapper.getInt("roomType");
                // Unlike the other keys, a missing "plat" falls back to 0 instead of throwing,
                // which leads to the relaunch by roomId.
                int plat = JsonParamUtils.getIntOrDefault(wrapper, "plat", 0);
                // Either condition alone is enough. For example, roomType 0 with a familyRoomId of
                // 12 still launches room 12 and finishes.
                if (roomType == 1 || familyRoomId != -1) {
                    ActivityNavigator.launchRoomByPlatform(activity, familyRoomId, 1, 0);
                    activity.finish();
                } else {
                    // For example, familyRoomId -1, roomType 0 and plat 0 relaunch the activity's
                    // own roomId.
                    if (plat == 0) {
                        ActivityNavigator.launchRoomByPlatform(activity, activity.roomId, 1, 0);
                        activity.finish();
                    } else {
                        // roomName is built from the base string plus enterTime, which holds the
                        // "userNum" value set above.
                        activity.roomName = "http://extapi.videohost.example/redirect/video/"
                                + activity.enterTime;
                        // A missing "liveId" throws after roomName has changed, and the player is
                        // not set up.
                        long liveId = wrapper.getLong("liveId");
                        activity.playerFragment.setupSurface(liveId);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable,
            String errorResponseStr) {

    }
}
