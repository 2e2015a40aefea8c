package com.netease.vshow.android.utils;

/**
 * 带 User-Agent 的 get/表单请求，同 HttpHelper
 */
public class HttpUtils extends HttpHelper {
}
