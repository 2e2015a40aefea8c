/*
 * Handles the positive button of SongListAdapter's confirm dialog. A logged-out user gets the
 * login prompt, while a logged-in user is tracked and sent to the owning activity's recharge
 * popup.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.LoginInfo;

class RechargeClickListener implements View.OnClickListener {
    final SongListAdapter owner;
    final Dialog dialog;

    RechargeClickListener(SongListAdapter p1, Dialog p2) {
        super();
        owner = p1;
        dialog = p2;
    }

    public void onClick(View v) {
        if (!LoginInfo.isLogin()) {
            new LoginPromptDialog().show(owner.activity.getSupportFragmentManager(), "loginWindowDialogFragment");
        } else {
            DATracker.getInstance().trackEvent("live_song_recharge", "\u5145\u503c\u76f8\u5173", "\u70b9\u6b4c");
            owner.activity.showRechargePopup();
        }
        // Runs on both branches, so the dialog closes whether or not the user was logged in.
        dialog.dismiss();
    }
}
