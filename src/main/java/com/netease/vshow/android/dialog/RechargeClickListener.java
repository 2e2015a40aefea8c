/*
 * Handles the positive button of DiamondsDialog's confirm dialog. A logged-out user gets a login
 * prompt; a logged-in one has a tracking event recorded and is sent to the room activity's
 * recharge popup. The confirm dialog is closed in both cases.
 */
package com.netease.vshow.android.dialog;

import android.app.Dialog;
import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.LoginInfo;

class RechargeClickListener implements View.OnClickListener {

    final DiamondsDialog diamondsFragment;
    final Dialog dialog;

    RechargeClickListener(DiamondsDialog diamondsFragment, Dialog dialog) {
        this.diamondsFragment = diamondsFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!LoginInfo.isLogin()) {
            // not logged in, show login popup
            LoginPromptDialog loginPromptDialog = new LoginPromptDialog();
            // Shown through the activity's support fragment manager under a fixed tag.
            loginPromptDialog.show(diamondsFragment.activity.getSupportFragmentManager(), "loginWindowDialogFragment");
        } else {
            DATracker.getInstance().trackEvent("live_gift_recharge", "充值相关", "赠送礼物");
            // recharge
            diamondsFragment.activity.showRechargePopup();
        }
        dialog.dismiss();
    }
}
