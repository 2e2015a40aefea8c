/*
 * Handles the sofa dialog's buttons for one seat. Cancel does nothing, and confirm sends a bid
 * through the board fragment when the user is logged in, otherwise it shows a login prompt.
 */
package com.netease.vshow.android.fragment;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.dialog.SofaDialogListener;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.SofaEntity;

class SofaPurchaseListener implements SofaDialogListener {
    final SofaClickListener sofaClickListener;
    final int position;
    final SofaEntity entity;

    SofaPurchaseListener(SofaClickListener sofalistener, int sofaPosition, SofaEntity sofaentity) {
        sofaClickListener = sofalistener;
        position = sofaPosition;
        entity = sofaentity;
    }

    @Override
    public void onNegative(int i) {
    }

    @Override
    public void onPositive(int i) {
        if (LoginInfo.isLogin()) {
            // The dialog's value is passed unchanged to sendSofaBid with the seat's position and
            // entity; the purchase event is tracked only after that call.
            sofaClickListener.boardFragment.sendSofaBid(position, entity, i);
            DATracker.getInstance().trackEvent("live_sofa_purchase", "直播间", "抢沙发按钮");
        } else {
            (new LoginPromptDialog()).show(sofaClickListener.boardFragment.fragmentManager,
                    "loginWindowDialogFragment");
        }
    }
}
