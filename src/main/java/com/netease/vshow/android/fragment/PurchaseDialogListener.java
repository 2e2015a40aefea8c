/*
 * Callbacks for the purchase dialog. The negative button only sends a reselect tracking event and
 * leaves everything else unchanged. The positive button sends a recharge tracking event and opens
 * the room's recharge screen.
 */
package com.netease.vshow.android.fragment;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.DialogActionListener;

class PurchaseDialogListener implements DialogActionListener {

    final LiveBoardFragment fragment;

    PurchaseDialogListener(LiveBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNegativeClick() {
        DATracker.getInstance().trackEvent("live_rider_purchase_reselect", "直播间", "弹层重选按钮");
    }

    @Override
    public void onPositiveClick() {
        DATracker.getInstance().trackEvent("live_rider_purchase_recharge", "直播间", "弹层充值按钮");
        fragment.roomActivity.openRecharge();
    }
}
