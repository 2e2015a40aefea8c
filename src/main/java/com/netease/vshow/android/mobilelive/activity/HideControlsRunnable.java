package com.netease.vshow.android.mobilelive.activity;

import android.view.View;

/**
 * Hides the back and report buttons over the video, the state refreshRoom toggles away from.
 */
class HideControlsRunnable implements Runnable {
    final MLLiveActivity activity;

    HideControlsRunnable(MLLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoBackButton.setVisibility(View.INVISIBLE);
        activity.reportButton.setVisibility(View.INVISIBLE);
        activity.floatingEnabled = false;
    }
}
