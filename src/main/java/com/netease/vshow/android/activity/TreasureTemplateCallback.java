/*
 * Reads the treasure template. On status 1 it stores the remaining count, and when isValid is 1
 * and template info is present it also stores the countdown seconds and the icon and background
 * URLs in the activity. It then loads the badge images: always for logged-out users, and for
 * logged-in users only while their count is above zero.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

class TreasureTemplateCallback implements ObjectResultListener {

    TreasureTemplateCallback(LiveActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String manager, int code, Header[] headers, JSONObject response) {

        Logger.debug("dev_a", "response----->" + response);
        if(!response.isNull("status")) {
            try {
                int status = response.getInt("status");
                if(status == 1){
                    // The count is stored even when the template turns out to be invalid.
                    activity.treasureCount = response.getInt("leftCount");
                    int isValid = response.getInt("isValid");
                    if(isValid == 1 && !response.isNull("templateInfo")){ //有资格参与
                        JSONObject templateInfo = response.getJSONObject("templateInfo");
                        // timerSeconds becomes treasureState, the value the live handler's message
                        // 2 counts down once per second.
                        activity.treasureState = templateInfo.getInt("timerSeconds");
                        activity.treasureImageUrl = templateInfo.getString("icon");
                        activity.treasureBackImageUrl = templateInfo.getString("background");
                        // The login part reduces to: not logged in, or a count above zero.
                        if((!LoginInfo.isLogin() || (LoginInfo.isLogin() && activity.treasureCount > 0)) && activity.treasureImageUrl != null && activity.treasureBackImageUrl != null){
                            activity.loadBadgeImages();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String requestUrl, int code, Header[] headers, Throwable throwable, String errResponse) {
        Logger.debug("dev_a", "onFailure----->");
    }


    final LiveActivity activity;
}
