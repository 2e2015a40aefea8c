/*
 * Posted task that resets the send-button text of the owner's number-send view to the gift_send
 * string, doing nothing when that view is null.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.yese.R;

public class GiftSendRunnable implements Runnable {
    final LiveGiftFragment owner;
    public GiftSendRunnable(LiveGiftFragment owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.numberSendView != null) {
            owner.numberSendView.setSendButtonText(owner.getActivity().getResources().getString(R.string.gift_send));
        }
    }
}
