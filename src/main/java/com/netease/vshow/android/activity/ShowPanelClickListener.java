/*
 * A click on the watched view logs and then hides the soft keyboard and the speak panel through
 * the speak fragment.
 */
package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.vshow.android.utils.Logger;

class ShowPanelClickListener implements View.OnClickListener {
    final LiveActivity activity;

    ShowPanelClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.d("tester", "onClick---->");
        activity.getSpeakFragment().hideKeyboardAndHidePanel();
    }
}
