/*
 * Decides where the launch screen goes next: the main screen when LoginInfo reports a login,
 * otherwise the login screen.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.LoginInfo;

class SVipLaunchLoginRunnable implements Runnable {

    final SVipLaunchActivity launchActivity;

    SVipLaunchLoginRunnable(SVipLaunchActivity activity) {
        launchActivity = activity;
    }

    @Override
    public void run() {
        if (LoginInfo.isLogin()) {
            launchActivity.goToMain();
        } else {
            launchActivity.goToLogin();
        }
    }
}
