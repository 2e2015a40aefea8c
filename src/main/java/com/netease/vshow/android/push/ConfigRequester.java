/*
 * Fetches the punch-card switch config with one HTTP GET and hands the result to the caller's
 * listener.
 */
package com.netease.vshow.android.push;

import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;

/**
 * 打卡开关配置：switchToPunchCard（1 为打卡，0 为签到）、switchToPunchCardText
 */
public class ConfigRequester {

    private static final String URL = "http://www.live.example/spe-data/api/punchedCard/getSwitchToPunchCard.htm";

    public static void request(ObjectResultListener listener) {
        // Sends no parameters. The listener gets the parsed object or the failure.
        HttpHelper.getObject(URL, null, listener);
    }

    /**
     * Same request as request; the second name is only an alias.
     */
    public static void requestConfig(ObjectResultListener listener) {
        request(listener);
    }
}
