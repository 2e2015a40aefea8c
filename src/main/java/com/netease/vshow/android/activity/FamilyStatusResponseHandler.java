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
    public void onSuccess(String json, int code, Header[] headers, org.a.c response) {
        Logger.info("devtrace", "response----->" + response);

        if (response.j("status")) {
            return;
        }
        try {
            if (response.d("status") == 1) {
                activity.spareCounter = response.d("leftCount");
                int isValid = response.d("isValid");
                if (isValid == 1) {
                    if (response.j("templateInfo")) {
                        return;
                    }
                    org.a.c templateInfo = response.f("templateInfo");
                    activity.treasureState = templateInfo.d("timerSeconds");
                    activity.topSkinUrl = templateInfo.h("icon");
                    activity.bottomSkinUrl = templateInfo.h("background");
                    if (!LoginInfo.isLogin() || (LoginInfo.isLogin() && activity.spareCounter > 0)) {
                        if (activity.topSkinUrl != null && activity.bottomSkinUrl != null) {
                            activity.loadSkinImages();
                        }
                    }

                }
            }
        } catch (org.a.b_2 e) {
            e.printStackTrace();
        }

    }
}
