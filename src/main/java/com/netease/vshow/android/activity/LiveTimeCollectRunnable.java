/*
 * Reports a signed-in user's live time. RoomTimeCollectTask posts it to the UI thread. It sends a
 * request through HttpHelper.getObject carrying the user id and the token, timestamp and random
 * value taken from LoginInfo.
 */
package com.netease.vshow.android.activity;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;

class LiveTimeCollectRunnable implements Runnable {

    final RoomTimeCollectTask timerTask;

    LiveTimeCollectRunnable(RoomTimeCollectTask task) {
        timerTask = task;
    }

    @Override
    public void run() {
        // A logged-out user sends nothing on that run.
        if (LoginInfo.isLogin()) {
            RequestParams params = new RequestParams();
            params.put("userId", LoginInfo.getUserId());
            params.put("encryptToken", LoginInfo.getNewToken());
            params.put("timeStamp", LoginInfo.getTimestamp());
            params.put("random", LoginInfo.getRandom());
            HttpHelper.getObject(
                    "http://www.showapp.example/spe-data/api/user/liveTimeCollection.htm",
                    params, new LiveTimeCollectCallback(this));
        }
    }
}
