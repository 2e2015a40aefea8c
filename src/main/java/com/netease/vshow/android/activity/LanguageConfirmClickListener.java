/*
 * Confirm button of the language dialog: it closes the dialog, turns off further language checks,
 * saves zh-CN as the app language, applies it and resumes the launch.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

import com.netease.vshow.android.utils.AppConfig;

class LanguageConfirmClickListener implements View.OnClickListener {
    final CheckLanguageEnvironmentActivity activity;
    final Dialog dialog;

    LanguageConfirmClickListener(CheckLanguageEnvironmentActivity activity0, Dialog dialog0) {
        super();
        activity = activity0;
        dialog = dialog0;
    }

    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
        AppConfig.needCheckLanguage = false;
        activity.preferences.putString("SettingAppLanguage", "zh-CN");
        activity.applyLanguageSetting();
        activity.continueLaunch();
    }
}
