package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

import org.a.b_2;
import org.a.c;
import org.apache.http.Header;

class TreasureTemplateCallback implements ObjectResultListener {

    TreasureTemplateCallback(LiveActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String manager, int code, Header[] headers, c response) {

        Logger.debug("dev_a", "response----->" + response);
        if(!response.j("status")) {
            try {
                int status = response.d("status");
                if(status == 1){
                    activity.treasureCount = response.d("leftCount");
                    int isValid = response.d("isValid");
                    if(isValid == 1 && !response.j("templateInfo")){ //有资格参与
                        c templateInfo = response.f("templateInfo");
                        activity.treasureState = templateInfo.d("timerSeconds");
                        activity.treasureImageUrl = templateInfo.h("icon");
                        activity.treasureBackImageUrl = templateInfo.h("background");
                        if((!LoginInfo.isLogin() || (LoginInfo.isLogin() && activity.treasureCount > 0)) && activity.treasureImageUrl != null && activity.treasureBackImageUrl != null){
                            activity.loadBadgeImages();
                        }
                    }
                }
            } catch (b_2 e) {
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
