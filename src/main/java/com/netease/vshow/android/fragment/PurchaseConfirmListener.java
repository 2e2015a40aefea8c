/*
 * Dialog callbacks in which the negative button sends the same purchase tracking event as the
 * guard item's purchase path and opens the guard page. The positive button does nothing.
 */
package com.netease.vshow.android.fragment;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.DialogActionListener;

class PurchaseConfirmListener implements DialogActionListener {

    final LiveBoardFragment fragment;

    PurchaseConfirmListener(LiveBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNegativeClick() {
        DATracker.getInstance().trackEvent("live_rider_purchase", "直播间", "开通按钮");
        fragment.openGuardPage();
    }

    @Override
    public void onPositiveClick() {
    }
}
