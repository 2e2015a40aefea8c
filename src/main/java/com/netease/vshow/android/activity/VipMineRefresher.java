package com.netease.vshow.android.activity;

class VipMineRefresher implements Runnable {
    final SVipMineActivity activity;

    VipMineRefresher(final SVipMineActivity sVipMineActivity) {
        this.activity = sVipMineActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.updateUserViews();
        this.activity.requestVipInfo();
    }
}
