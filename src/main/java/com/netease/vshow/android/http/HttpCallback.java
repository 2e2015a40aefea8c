package com.netease.vshow.android.http;

/**
 * 返回 JSON 对象的请求的回调，同 ObjectResultListener
 */
public interface HttpCallback extends ObjectResultListener {
}
