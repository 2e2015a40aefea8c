/*
 * Answers connectivity questions from the active network reported by ConnectivityManager. Every
 * check first requires a connected active network and returns false when the service or the active
 * network is missing.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态，从 ConnectivityManager 读取
 */
public class NetworkUtil {

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when the service is unavailable or no network is active, which the callers
        // below treat as not connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * 当前连接是否是 wifi
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        // A connected network of another type, such as ethernet, makes isNetworkAvailable true
        // while both isWifi and isMobile are false.
        return info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前连接是否是 2g/3g/4g
     */
    public static boolean isMobile(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileNetwork(Context context) {
        return isMobile(context);
    }
}
