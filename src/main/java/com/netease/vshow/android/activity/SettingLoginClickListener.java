/*
 * Opens LoginActivity from the settings page using the activity's fade transition. It first
 * records a setting_login event in DATracker, with the category and label strings passed as given.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.view.View;

import com.netease.mobidroid.DATracker;

class SettingLoginClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingLoginClickListener(final SettingActivity sSettingActivity) {
        this.activity = sSettingActivity;
    }

    @Override // android.view.View$OnClickListener
    public void onClick(final View view) {
        DATracker.getInstance().trackEvent("setting_login", "我", "设置页登录");
        final Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivity.class);
        this.activity.startActivityWithFade(intent);
    }
}
