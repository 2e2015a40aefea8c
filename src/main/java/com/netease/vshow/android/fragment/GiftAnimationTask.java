/*
 * Runnable that stores a gift, a count and a sender name when it is created and plays them later
 * through GiftAnimationHelper.play. This lets the values be posted to a handler and played
 * afterwards.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.push.GiftAnimationHelper;

class GiftAnimationTask implements Runnable {

    final LiveGiftAnimationFragment fragment;

    final GiftAnimationHelper sender;

    final Gift gift;

    final int count;

    final String senderName;

    GiftAnimationTask(LiveGiftAnimationFragment fragment, GiftAnimationHelper sender, Gift gift, int count, String senderName) {
        this.fragment = fragment;
        this.sender = sender;
        this.gift = gift;
        this.count = count;
        this.senderName = senderName;
    }

    @Override
    public void run() {
        sender.play(gift, count, senderName);
    }
}
