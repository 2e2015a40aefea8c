package com.netease.vshow.android.mobilelive.view;

import android.view.View;

/**
 * Runs once the keyboard has closed over the gift popup: the count list and the field's focus go
 * with it.
 */
class PendingActionRunnable implements Runnable {
    final GiftPopupWindow giftPopup;

    PendingActionRunnable(GiftPopupWindow giftPopup) {
        this.giftPopup = giftPopup;
    }

    @Override
    public void run() {
        giftPopup.giftCountList.setVisibility(View.INVISIBLE);
        giftPopup.giftCountInput.clearFocus();
    }
}
