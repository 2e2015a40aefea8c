/*
 * Handles the dialog shown after a successful guard purchase. The negative button logs an event
 * and starts another purchase through openGuard, and the positive button does nothing.
 */
package com.netease.vshow.android.mobilelive.controller;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.DialogActionListener;

class GuardOpenListener implements DialogActionListener {
    final GuardController owner;

    GuardOpenListener(GuardController owner) {
        this.owner = owner;
    }
    @Override
    public void onNegativeClick() {
        DATracker.getInstance().trackEvent("live_rider_purchase", "直播间", "开通按钮");
        owner.openGuard();
    }

    @Override
    public void onPositiveClick() {

    }
}
