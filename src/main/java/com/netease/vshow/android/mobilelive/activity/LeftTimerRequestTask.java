/*
 * Runnable that sends one left-timer text request each time it runs, carrying the anchor's user
 * id, the logged-in user id and the activity's roomId. LeftTimerTextResponseHandler receives the
 * response.
 */
package com.netease.vshow.android.mobilelive.activity;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;

class LeftTimerRequestTask implements Runnable {
    final LeftTimerTask parent;

    LeftTimerRequestTask(LeftTimerTask task) {
        parent = task;
    }

    @Override
    public void run() {
        RequestParams params = new RequestParams();
        // The activity is reached through the timer task and its parent listener. A null anchor
        // skips the request for this run, and a later run may try again.
        LiveAnchor anchor = parent.parent.owner.activity.getAnchor();
        if (anchor != null) {
            String anchorUserId = anchor.getUserId();
            String userId = LoginInfo.getUserId();
            params.put("anchorUserId", anchorUserId);
            params.put("userId", userId);
            params.put("roomId", parent.parent.owner.activity.roomId);
            HttpHelper.getObject(
                    "http://www.livehost.example/spe-data/api/activityAppLiveConf/leftTimer.htm",
                    params, new LeftTimerTextResponseHandler(this));
        }
    }
}
