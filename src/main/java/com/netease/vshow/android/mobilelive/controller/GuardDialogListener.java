/*
 * Handles the buttons of the insufficient-balance dialog that handleBuyRoomItem shows on a 10001
 * reply. The negative button only logs a reselect event, while the positive button logs the click
 * and opens the activity's recharge flow.
 */
package com.netease.vshow.android.mobilelive.controller;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.DialogActionListener;
import com.netease.vshow.android.mobilelive.stats.AnchorStatsTracker;

class GuardDialogListener implements DialogActionListener {
    final GuardController owner;
    GuardDialogListener(GuardController owner) {
        this.owner = owner;
    }
    @Override
    public void onNegativeClick() {
        DATracker.getInstance().trackEvent("live_rider_purchase_reselect", "直播间", "弹层重选按钮");
    }

    @Override
    public void onPositiveClick() {
        AnchorStatsTracker.onRechargeClick();
        DATracker.getInstance().trackEvent("live_rider_purchase_recharge", "直播间", "弹层充值按钮");
        owner.activity.openRecharge();
    }
}
