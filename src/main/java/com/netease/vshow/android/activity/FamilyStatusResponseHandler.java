/*
 * Reads the treasure status reply. It stores the remaining count, and when the treasure is valid
 * it copies the countdown seconds and the two skin image URLs into FamilyActivity and starts
 * loading the skins. Failures and parse errors are only logged.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

import org.apache.http.Header;

class FamilyStatusResponseHandler implements ObjectResultListener {
    final FamilyActivity activity;

    FamilyStatusResponseHandler(FamilyActivity activity0) {
        super();
        activity = activity0;
    }

    @Override
    public void onFailure(String err, int code, Header[] headers, Throwable ex, String responseBody) {
        Logger.info("devtrace", "onFailure----->");

    }

    @Override
    public void onSuccess(String json, int code, Header[] headers, org.json.JSONObject response) {
        Logger.info("devtrace", "response----->" + response);

        if (response.isNull("status")) {
            return;
        }
        try {
            if (response.getInt("status") == 1) {
                // leftCount is stored even when isValid is not 1.
                activity.spareCounter = response.getInt("leftCount");
                int isValid = response.getInt("isValid");
                if (isValid == 1) {
                    if (response.isNull("templateInfo")) {
                        return;
                    }
                    org.json.JSONObject templateInfo = response.getJSONObject("templateInfo");
                    activity.treasureState = templateInfo.getInt("timerSeconds");
                    activity.topSkinUrl = templateInfo.getString("icon");
                    activity.bottomSkinUrl = templateInfo.getString("background");
                    // In effect, skins load for guests, and for logged-in users only while
                    // spareCounter is above zero; a logged-in user with 0 left gets no skins
                    // loaded.
                    if (!LoginInfo.isLogin() || (LoginInfo.isLogin() && activity.spareCounter > 0)) {
                        if (activity.topSkinUrl != null && activity.bottomSkinUrl != null) {
                            activity.loadSkinImages();
                        }
                    }

                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

    }
}
