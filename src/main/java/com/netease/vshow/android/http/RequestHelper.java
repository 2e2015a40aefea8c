package com.netease.vshow.android.http;

/**
 * 签到接口的请求，同 HttpHelper
 */
public class RequestHelper extends HttpHelper {
}
