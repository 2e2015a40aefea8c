package com.netease.vshow.android.activity;

import com.b.a.a.D;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;

class LiveTimeCollectRunnable implements Runnable {

    final RoomTimeCollectTask timerTask;

    LiveTimeCollectRunnable(RoomTimeCollectTask task) {
        timerTask = task;
    }

    @Override
    public void run() {
        // Only logged-in users report watch time; a logged-out tick sends nothing.
        if (LoginInfo.isLogin()) {
            D params = new D();
            params.a("userId", LoginInfo.getUserId());
            params.a("encryptToken", LoginInfo.getNewToken());
            params.a("timeStamp", LoginInfo.getTimestamp());
            params.a("random", LoginInfo.getRandom());
            // The callback ignores both outcomes, so a failed report is neither retried nor shown.
            HttpHelper.getObject(
                    "http://www.showapp.example/spe-data/api/user/liveTimeCollection.htm",
                    params, new LiveTimeCollectCallback(this));
        }
    }
}
