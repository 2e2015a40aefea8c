/*
 * When run, checks whether the user is still not logged in; if so, it toggles the tip dialog at
 * anchorView and hides the speak panel's login guide. Logged-in users see nothing.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.LoginInfo;

class GuestLoginCheckRunnable implements Runnable {
    final LiveActivity activity;

    GuestLoginCheckRunnable(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!LoginInfo.isLogin()) {
            activity.tipDialog.toggle(activity.anchorView);
            activity.speakFragment.setLoginGuideVisible(false);
        }
    }
}
