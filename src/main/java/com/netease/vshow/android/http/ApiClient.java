package com.netease.vshow.android.http;

/**
 * 登录接口的请求，同 HttpHelper
 */
public class ApiClient extends HttpHelper {
}
