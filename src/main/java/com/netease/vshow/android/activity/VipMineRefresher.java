/*
 * Refreshes SVipMineActivity: user views are redrawn only when userModel exists, while the
 * gift-package status request is always made.
 */
package com.netease.vshow.android.activity;

class VipMineRefresher implements Runnable {
    final SVipMineActivity activity;

    VipMineRefresher(final SVipMineActivity sVipMineActivity) {
        this.activity = sVipMineActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.activity.userModel != null) this.activity.refreshUserViews();
        this.activity.requestGiftPackageStatus();
    }
}
