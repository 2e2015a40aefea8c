package com.netease.vshow.android.mobilelive.fragment;

import com.netease.vshow.android.dialog.DialogActionListener;

/**
 * Buttons of the "not rich enough to whisper" dialog: the positive one opens recharge, the
 * negative one only closes it.
 */
class RechargeDialogListener implements DialogActionListener {
    final LiveUserInfoDialogFragment fragment;

    RechargeDialogListener(LiveUserInfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onPositiveClick() {
        fragment.roomActivity.openRecharge();
    }
}
