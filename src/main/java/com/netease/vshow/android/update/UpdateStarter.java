/*
 * Implementations supply four hooks. The default methods map addRequest, start and release onto
 * those hooks.
 */
package com.netease.vshow.android.update;

import android.content.Context;

/**
 * 检查更新的入口（UpdateHelper.getInstance()）：加请求、开始监听下载完成、释放
 */
public interface UpdateStarter {

    void setContext(Context context);

    /**
     * Receives the parser to use and whether a forced update may show the forced dialog.
     */
    void onCheckRequested(UpdateParser parser, boolean forceAllowed);

    void registerReceiver();

    void unregisterReceiver();

    /**
     * 检查一次更新；forceAllowed 为 true 时必须更新的版本弹出强制更新框
     */
    default void addRequest(UpdateRequest request, boolean forceAllowed) {
        // An UpdateRequest is passed as its parent type, UpdateParser.
        onCheckRequested(request, forceAllowed);
    }

    /**
     * 开始监听下载完成
     */
    default void start() {
        registerReceiver();
    }

    default void release() {
        unregisterReceiver();
    }
}
