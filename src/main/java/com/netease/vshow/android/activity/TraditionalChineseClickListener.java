/*
 * Chooses traditional Chinese from the Taiwan dialog. It closes the dialog, sets
 * AppConfig.traditionalChinese to true and stores "zh-TW" under SettingAppLanguage. It then calls
 * onLanguageChosen and goToMain in the same order as the simplified path.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

import com.netease.vshow.android.utils.AppConfig;

class TraditionalChineseClickListener implements View.OnClickListener {
    final CheckLanguageEnvironmentActivity activity;
    final Dialog dialog;

    TraditionalChineseClickListener(CheckLanguageEnvironmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppConfig.traditionalChinese = true;
        activity.preferences.putString("SettingAppLanguage", "zh-TW");
        activity.onLanguageChosen();
        activity.goToMain();
    }
}
