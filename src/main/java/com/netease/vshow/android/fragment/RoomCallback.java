/*
 * Dialog listener whose positive button opens the recharge popup on the speak fragment's activity;
 * the negative button does nothing.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.dialog.DialogActionListener;

class RoomCallback implements DialogActionListener {
    final LiveSpeakFragment fragment;

    RoomCallback(LiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNegativeClick() {
        // XXX ignore
    }

    @Override
    public void onPositiveClick() {
        fragment.activity.showRechargePopup();
    }
}
