/*
 * Applies a room skin from the response. When the body's code field is 200, it copies the skin
 * part URLs, the giver and the display settings into activity.roomSkin. It then shows the room
 * skin in place of the ad nav and sets guardLoaded true and skinLoaded false, the reverse of the
 * banner callback.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;
import org.apache.http.Header;

class LiveSkinCallback implements ObjectResultListener {

    LiveSkinCallback(LiveActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String requestUrl, int code, Header[] headers, final JSONObject response) {
        Logger.info("dev_b", "url: " + requestUrl);
        Logger.info("dev_b", "statusCode: " + code);
        Logger.info("dev_b", "response: " + response.toString());
        try {
            // This is the code field inside the JSON body, not the HTTP status passed in as the
            // code parameter.
            final int cd = response.getInt("code");
            if (cd == 200) {
                // With code 200 but no skin object, the visibility switch below still happens,
                // using whatever roomSkin already holds.
                if(!response.isNull("skin")) {
                    JSONObject skin = response.getJSONObject("skin");
                    // A missing key throws partway through: setters already called keep their new
                    // values, later ones don't run, and the visibility switch is skipped.
                    activity.roomSkin.setLeftPartUrl(skin.getString("android_left_part"));
                    activity.roomSkin.setRightPartUrl(skin.getString("android_right_part"));
                    activity.roomSkin.setMiddlePartUrl(skin.getString("android_middle_part"));
                    activity.roomSkin.setFocusPartUrl(skin.getString("android_interest_part"));
                    activity.roomSkin.setHeadringPartUrl(skin.getString("android_headring_part"));
                    activity.roomSkin.setGiver(skin.getString("giver"));
                    // Only the value 1 turns on showing the giver.
                    activity.roomSkin.setDisplayGiver(skin.getInt("displayGiver") == 1);
                    // giverColor is optional; when it is absent, the previous color is kept.
                    if(!skin.isNull("giverColor"))
                        activity.roomSkin.setGiverColor(skin.getString("giverColor"));
                }
                activity.setAdNavVisible(false);
                activity.setRoomSkinVisible(true);
                activity.skinLoaded = false;
                activity.guardLoaded = true;

            }
        } catch (Exception ex) {
            Logger.info("dev_b", "skin response error: " + ex.toString());
        }
    }

    @Override
    public void onFailure(String requestUrl, int code, Header[] headers, Throwable throwable, String errResponse) {
        Logger.info("dev_b", "url: " + requestUrl);
        Logger.info("dev_b", "errorResponse: " + errResponse);
    }


    final LiveActivity activity;

}
