/*
 * Decides the app language from one location fix: a fix inside Taiwan opens the Taiwan dialog, and
 * anything else picks simplified Chinese and moves on. Each fallback sets
 * AppConfig.traditionalChinese to false, stores "zh-CN" under SettingAppLanguage, and calls
 * onLanguageChosen and then goToMain, in that order.
 */
package com.netease.vshow.android.activity;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.utils.LocationUtil;
import com.netease.vshow.android.utils.Logger;

class LanguageLocationListener implements LocationListener {
    final CheckLanguageEnvironmentActivity activity;

    LanguageLocationListener(CheckLanguageEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location loc) {
        Logger.i("GetLocation", "onLocationChanged. loc: " + loc);
        if (loc != null) {
            Logger.i("GetLocation", "onLocationChanged. latitude: " + loc.getLatitude() + " , longtitude: " + loc.getLongitude());
            // The check takes the activity as context along with both coordinates.
            boolean isInTaiwan = LocationUtil.isInTaiwan(activity, loc.getLatitude(), loc.getLongitude());
            if (isInTaiwan) {
                activity.showTaiwanDialog();
            } else {
                AppConfig.traditionalChinese = false;
                activity.preferences.putString("SettingAppLanguage", "zh-CN");
                activity.onLanguageChosen();
                activity.goToMain();
            }
        } else {
            AppConfig.traditionalChinese = false;
            activity.preferences.putString("SettingAppLanguage", "zh-CN");
            activity.onLanguageChosen();
            activity.goToMain();
        }
    }

    /**
     * A disabled provider also falls back to simplified Chinese, since no fix will come from it.
     */
    @Override
    public void onProviderDisabled(String provider) {
        Logger.i("GetLocation", "onProviderDisabled. ");
        AppConfig.traditionalChinese = false;
        activity.preferences.putString("SettingAppLanguage", "zh-CN");
        activity.onLanguageChosen();
        activity.goToMain();

    }

    /**
     * Enabling a provider or a status change only logs; the language is not decided here.
     */
    @Override
    public void onProviderEnabled(String provider) {
        Logger.i("GetLocation", "onProviderEnabled. ");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.i("GetLocation", "onStatusChanged. ");
    }
}
