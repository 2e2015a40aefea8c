/*
 * On a logout click, records a setting_logout event in DATracker and asks SettingActivity to show
 * its logout dialog; the logout itself is left to that dialog.
 */
package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.mobidroid.DATracker;

class SettingLogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingLogoutClickListener(final SettingActivity sSettingActivity) {
        this.activity = sSettingActivity;
    }

    @Override // android.view.View$OnClickListener
    public void onClick(final View view) {
        DATracker.getInstance().trackEvent("setting_logout", "我", "设置页登出");
        this.activity.showLogoutDialog();
    }
}
