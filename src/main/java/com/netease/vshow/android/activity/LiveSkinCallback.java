package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

import org.a.c;
import org.apache.http.Header;

class LiveSkinCallback implements ObjectResultListener {

    LiveSkinCallback(LiveActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String requestUrl, int code, Header[] headers, final c response) {
        Logger.info("dev_b", "url: " + requestUrl);
        Logger.info("dev_b", "statusCode: " + code);
        Logger.info("dev_b", "response: " + response.toString());
        try {
            final int cd = response.d("code");
            if (cd == 200) {
                if(!response.j("skin")) {
                    c skin = response.f("skin");
                    activity.roomSkin.setLeftPartUrl(skin.h("android_left_part"));
                    activity.roomSkin.setRightPartUrl(skin.h("android_right_part"));
                    activity.roomSkin.setMiddlePartUrl(skin.h("android_middle_part"));
                    activity.roomSkin.setFocusPartUrl(skin.h("android_interest_part"));
                    activity.roomSkin.setHeadringPartUrl(skin.h("android_headring_part"));
                    activity.roomSkin.setGiver(skin.h("giver"));
                    activity.roomSkin.setDisplayGiver(skin.d("displayGiver") == 1);
                    if(!skin.j("giverColor"))
                        activity.roomSkin.setGiverColor(skin.h("giverColor"));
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
