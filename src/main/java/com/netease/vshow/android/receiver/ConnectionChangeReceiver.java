/*
 * Reports network changes to every listener in a shared static list by checking the Wi-Fi and
 * mobile connections on each connectivity broadcast. It passes the connection type and whether any
 * link is up.
 */
package com.netease.vshow.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.vshow.android.callback.LiveRoomCallback;

import java.util.ArrayList;
import java.util.List;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    
    /**
     * Shared by every receiver instance. Callers add and remove their own callbacks, and null
     * entries are skipped when the list is walked.
     */
    public static List<LiveRoomCallback> listeners = new ArrayList<LiveRoomCallback>();

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取联网状态的NetworkInfo对象
        ConnectivityManager connectivityManager =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        // Stays -1 with isConnected false when neither link is up.
        int connectType = -1;
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null) {
            if (info.isConnected()) {
                connectType = ConnectivityManager.TYPE_WIFI;
                isConnected = true;
            }
        }

        // Mobile is checked after Wi-Fi, so when both are connected the reported type is
        // TYPE_MOBILE.
        info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null) {
            if (info.isConnected()) {
                connectType = ConnectivityManager.TYPE_MOBILE;
                isConnected = true;
            }            
        }

        for (LiveRoomCallback listener : listeners) {
            if (listener != null) {
                listener.onConnectionChanged(connectType, isConnected);
            }            
        }  
    }
}
