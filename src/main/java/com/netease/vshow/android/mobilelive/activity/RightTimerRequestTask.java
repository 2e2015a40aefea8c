/*
 * Runnable that sends one text request per run, carrying the anchor's user id, the logged-in user
 * id and the activity's roomId. It uses the same endpoint as LeftTimerRequestTask, and
 * RightTimerTextResponseHandler receives the response.
 */
package com.netease.vshow.android.mobilelive.activity;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;

class RightTimerRequestTask implements Runnable {
    final RightTimerTask parent;

    RightTimerRequestTask(RightTimerTask task) {
        parent = task;
    }

    @Override
    public void run() {
        RequestParams params = new RequestParams();
        // Reaches the activity through the timer task and the listener that scheduled it. With no
        // anchor, this run sends nothing.
        LiveAnchor anchor = parent.parent.owner.activity.getAnchor();
        if (anchor != null) {
            String anchorUserId = anchor.getUserId();
            String userId = LoginInfo.getUserId();
            params.put("anchorUserId", anchorUserId);
            params.put("userId", userId);
            params.put("roomId", parent.parent.owner.activity.roomId);
            HttpHelper.getObject(
                    "http://www.livehost.example/spe-data/api/activityAppLiveConf/leftTimer.htm",
                    params, new RightTimerTextResponseHandler(this));
        }
    }
}
