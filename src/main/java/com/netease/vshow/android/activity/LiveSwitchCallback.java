/*
 * On confirm, toggles follow and then, half a second later, selects tab 3 through
 * LiveTabRefreshRunnable. Cancelling does nothing.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;

import com.netease.vshow.android.utils.ActionCallback;

class LiveSwitchCallback implements ActionCallback {
    final LiveActivity activity;

    LiveSwitchCallback(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.toggleFollow();
        // 延时0.5s后切换到第3个标签
        new Handler().postDelayed(new LiveTabRefreshRunnable(this), 500);

    }

    @Override
    public void onCancel() {

    }
}
