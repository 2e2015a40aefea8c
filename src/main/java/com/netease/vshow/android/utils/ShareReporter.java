package com.netease.vshow.android.utils;

import com.b.a.a.D;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;

public class ShareReporter {
    public static void reportShare(String roomId, String channel) {
        if (!LoginInfo.isLogin()) {
            return;
        }
        D params = new D();
        params.a("userId", LoginInfo.getUserId());
        params.a("token", LoginInfo.getNewToken());
        params.a("timeStamp", LoginInfo.getTimestamp());
        params.a("random", LoginInfo.getRandom());
        params.a("roomId", roomId);
        params.a("channel", channel);
        HttpHelper.getObject("http://www.live.example/spe-data/api/user/share.htm", params,
                (ObjectResultListener) null);
    }
}
