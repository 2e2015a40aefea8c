/*
 * On any click it logs the event and tells the speak fragment to hide the keyboard and its panel,
 * so tapping this view closes them.
 */
package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.vshow.android.utils.Logger;

class FamilyClickListener implements View.OnClickListener {
    final FamilyActivity activity;

    FamilyClickListener(FamilyActivity activity0) {
        super();
        activity = activity0;
    }

    @Override
    public void onClick(View v) {
        Logger.info("devtrace", "onClick---->");
        activity.getSpeakFragment().hideKeyboardAndHidePanel();

    }
}
