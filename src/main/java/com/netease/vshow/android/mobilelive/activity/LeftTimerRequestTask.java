package com.netease.vshow.android.mobilelive.activity;

import com.b.a.a.D;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;

/**
 * Sends one ad-text request per run, using the anchor, logged-in user and room ids.
 */
class LeftTimerRequestTask implements Runnable {
    final LeftTimerTask parent;

    LeftTimerRequestTask(LeftTimerTask task) {
        parent = task;
    }

    @Override
    public void run() {
        D params = new D();
        LiveAnchor anchor = parent.parent.owner.activity.getAnchor();
        // With no anchor yet, this run sends nothing.
        if (anchor != null) {
            String anchorUserId = anchor.getUserId();
            String userId = LoginInfo.getUserId();
            params.a("anchorUserId", anchorUserId);
            params.a("userId", userId);
            params.a("roomId", parent.parent.owner.activity.roomId);
            HttpHelper.getObject(
                    "http://www.livehost.example/spe-data/api/activityAppLiveConf/leftTimer.htm",
                    params, new LeftTimerTextResponseHandler(this));
        }
    }
}
