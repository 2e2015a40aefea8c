package com.netease.vshow.android.mobilelive.view;

import android.view.ViewTreeObserver;

/**
 * Watches where the popup sits on screen. The window pans up for the soft keyboard, so when it
 * moves back down the keyboard has closed, and pendingAction is posted.
 */
class GiftLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GiftPopupWindow giftPopup;

    GiftLayoutListener(GiftPopupWindow giftPopup) {
        this.giftPopup = giftPopup;
    }

    @Override
    public void onGlobalLayout() {
        int lastTop = giftPopup.location[1];
        giftPopup.contentView.getLocationOnScreen(giftPopup.location);
        if (lastTop != 0 && giftPopup.location[1] > lastTop) {
            giftPopup.handler.removeCallbacks(giftPopup.pendingAction);
            giftPopup.handler.post(giftPopup.pendingAction);
        }
    }
}
