/*
 * Click handler that logs each click and asks the activity's speak fragment to hide the keyboard
 * and its panel, whichever view was clicked.
 */
package com.netease.vshow.android.mobilelive.activity;

import android.view.View;

import com.netease.vshow.android.utils.Logger;

class ChatClickListener implements View.OnClickListener {
    final MLLiveActivity activity;

    ChatClickListener(MLLiveActivity liveActivity) {
        activity = liveActivity;
    }

    @Override
    public void onClick(View view) {
        Logger.debug("devlog", "onClick---->");
        activity.getSpeakFragment().hideKeyboardAndHidePanel();
    }
}
