/*
 * Reads device and network descriptors from Android system services and Build fields;
 * getDeviceInfo joins model, OS release and getNetworkType's label with semicolons.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备和网络的标识信息
 */
public class DeviceIds {

    /**
     * 运营商名称
     */
    public static String getOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // If there is no telephony service, the result is the empty string rather than null.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    /**
     * 网络类型：wifi、2g、3g、4g，没有连接为空串
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives the empty string, so
        // getDeviceInfo then ends with a bare semicolon.
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any connection that is not Wi-Fi is classified by its mobile subtype; subtypes not
        // listed here, including unknown ones, are reported as 3g.
        switch (info.getSubtype()) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return "2g";
        case TelephonyManager.NETWORK_TYPE_LTE:
            return "4g";
        default:
            return "3g";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 设备描述：型号、系统版本、网络类型
     */
    public static String getDeviceInfo(Context context) {
        // The result has the shape MODEL;Android RELEASE;network.
        return Build.MODEL + ";Android " + Build.VERSION.RELEASE + ";" + getNetworkType(context);
    }

    /**
     * 设备唯一标识：ANDROID_ID
     */
    public static String getUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
