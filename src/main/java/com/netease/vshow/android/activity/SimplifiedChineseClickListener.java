package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.vshow.android.utils.AppConfig;

/**
 * Picks simplified Chinese, saves the choice and goes on to the guide pages.
 */
class SimplifiedChineseClickListener implements View.OnClickListener {
    final CheckLanguageEnvironmentActivity activity;

    SimplifiedChineseClickListener(CheckLanguageEnvironmentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The flag and the saved setting are both set before onLanguageChosen runs, so it sees the
        // new language.
        AppConfig.traditionalChinese = false;
        activity.preferences.putString("SettingAppLanguage", "zh-CN");
        activity.onLanguageChosen();
        activity.goToMain();
    }
}
