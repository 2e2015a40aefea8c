/*
 * Reads the live room info response and routes the user. Rooms of type 1, or rooms with a
 * familyRoomId other than -1, open the family room. Rooms with plat 1 open the same room id
 * through the other launch arguments. The rest set up playback in this activity. The first two
 * routes finish this activity.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.mobilelive.util.JsonParamUtils;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LiveRoomInfoResponseHandler implements ObjectResultListener {
    final LiveActivity activity;

    LiveRoomInfoResponseHandler(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers,
                          org.json.JSONObject result) {
        try {
            int resCode = result.getInt("respCode");
            if (resCode == 200) {
                JSONObject jsonObj = result.getJSONObject("result");
                // startTime, lastSkinId and lastSkinUrl are filled from userNum, nick and avatar
                // as written; startTime later forms the redirect path.
                activity.startTime = jsonObj.getLong("userNum");
                activity.lastSkinId = jsonObj.getString("nick");
                activity.lastSkinUrl = jsonObj.getString("avatar");
                int familyRoomId = jsonObj.getInt("familyRoomId");
                int roomType = jsonObj.getInt("roomType");
                // plat defaults to 0 when it is absent, which leads to the local playback branch.
                int plat = JsonParamUtils.getIntOrDefault(jsonObj, "plat", 0);

                // This branch is checked before plat, so familyRoomId 12 with plat 1 still
                // launches room 12 with arguments 1 and 0.
                if (roomType == 1 || familyRoomId != -1) {
                    ActivityNavigator.launchRoomByPlatform(activity, familyRoomId, 1, 0);
                    activity.finish();
                } else {
                    if (plat == 1) {
                        ActivityNavigator.launchRoomByPlatform(activity, activity.roomId, 0, 1);
                        activity.finish();
                    } else {
                        activity.redirectUrl = "http://extapi.live-service.example/redirect/video/" + activity.startTime;
                        // A missing liveId throws here after redirectUrl is already set, and then
                        // no surface is set up.
                        long liveId = jsonObj.getLong("liveId");
                        activity.liveRequester.setupSurface(liveId);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Failures are ignored, so no surface is set up.
     */
    @Override
    public void onFailure(String url, int statusCode, Header[] error,
                          Throwable t, String errorResponse) {

    }
}
