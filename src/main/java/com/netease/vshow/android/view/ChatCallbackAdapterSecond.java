/*
 * Same behaviour as ChatCallbackAdapter. The positive dialog button opens the room activity's
 * recharge popup through the owning PrivateSpeakPopup, and the negative button is ignored.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.dialog.DialogActionListener;

class ChatCallbackAdapterSecond implements DialogActionListener {
    final PrivateSpeakPopup owner;

    ChatCallbackAdapterSecond(PrivateSpeakPopup popup) {
        owner = popup;
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onPositiveClick() {
        owner.roomActivity.showRechargePopup();
    }

}
