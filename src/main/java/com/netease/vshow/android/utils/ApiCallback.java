package com.netease.vshow.android.utils;

/**
 * HttpHelper 请求（GetTask、FormPostTask、MultipartPostTask）的结果回调。
 * 实现方用 onSuccess 或 onResponse 接收返回的文字，用 onError 接收错误码。
 */
public interface ApiCallback {

    /**
     * 请求成功，返回的文字
     */
    default void onSuccess(String response) {
        onResponse(response);
    }

    default void onResponse(String response) {
    }

    /**
     * 请求失败，HTTP 状态码（没有时为 0）
     */
    void onError(int errorCode);

    default void onFailure(int errorCode) {
        onError(errorCode);
    }
}
