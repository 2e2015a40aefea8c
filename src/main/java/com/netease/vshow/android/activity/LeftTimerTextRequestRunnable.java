/*
 * Runs on the UI thread once per timer tick. It requests the current banner text for this anchor,
 * user and room and hands the reply to LeftTimerTextResponseHandler.
 */
package com.netease.vshow.android.activity;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;

class LeftTimerTextRequestRunnable implements Runnable {
    final LeftTimerTask parent;

    LeftTimerTextRequestRunnable(LeftTimerTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        RequestParams params = new RequestParams();
        // The activity is reached through the chain of task, image listener and response handler.
        LiveAnchor anchor = parent.parent.handler.activity.getAnchor();
        // With no anchor yet, this tick is skipped; the timer keeps firing, so a later tick can
        // still succeed.
        if (anchor == null) {
            return;
        }

        String anchorId = anchor.getUserId();
        String userId = LoginInfo.getUserId();
        params.put("anchorUserId", anchorId);
        params.put("userId", userId);
        params.put("roomId", parent.parent.handler.activity.roomId);

        HttpHelper.getObject("http://www.show-site.example/spe-data/api/activityAppLiveConf/leftTimer.htm", params,
                new LeftTimerTextResponseHandler(this));
    }
}
