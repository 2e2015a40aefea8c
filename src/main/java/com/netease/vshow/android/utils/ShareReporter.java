/*
 * Reports to the server that the logged-in user shared a room through a given channel; when nobody
 * is logged in it does nothing.
 */
package com.netease.vshow.android.utils;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;

public class ShareReporter {
    public static void reportShare(String roomId, String channel) {
        if (!LoginInfo.isLogin()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("roomId", roomId);
        params.put("channel", channel);
        // The listener is null, so the server's reply and any failure are not handled here.
        HttpHelper.getObject("http://www.live.example/spe-data/api/user/share.htm", params,
                (ObjectResultListener) null);
    }
}
