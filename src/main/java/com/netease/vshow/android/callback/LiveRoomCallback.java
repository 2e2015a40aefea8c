/*
 * Network-change listener: implementers supply onNetworkChanged, and onConnectionChanged forwards
 * the same two arguments to it.
 */
package com.netease.vshow.android.callback;

/**
 * 网络连接变化（ConnectionChangeReceiver 通知）
 */
public interface LiveRoomCallback {

    /**
     * @param networkType ConnectivityManager.TYPE_WIFI、TYPE_MOBILE，都没有连上为 -1
     * @param connected 是否连上
     */
    void onNetworkChanged(int networkType, boolean connected);

    default void onConnectionChanged(int networkType, boolean connected) {
        onNetworkChanged(networkType, connected);
    }
}
