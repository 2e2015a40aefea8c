/*
 * Dialog callbacks in which the negative button opens the room's recharge screen and the positive
 * button does nothing.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.dialog.DialogActionListener;

class GiftConfirmListener implements DialogActionListener {

    final LiveBoardFragment fragment;

    GiftConfirmListener(LiveBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNegativeClick() {
        fragment.roomActivity.openRecharge();
    }

    @Override
    public void onPositiveClick() {
    }
}
