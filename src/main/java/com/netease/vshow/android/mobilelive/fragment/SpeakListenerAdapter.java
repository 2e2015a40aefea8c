/*
 * Dialog button handler for the speak fragment. The positive button opens the room's recharge
 * screen, and the negative button does nothing.
 */
package com.netease.vshow.android.mobilelive.fragment;

import com.netease.vshow.android.dialog.DialogActionListener;

class SpeakListenerAdapter implements DialogActionListener {
    final MLLiveSpeakFragment fragment;

    SpeakListenerAdapter(MLLiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    public void onNegativeClick() {
    }

    public void onPositiveClick() {
        this.fragment.roomActivity.openRecharge();
    }
}
