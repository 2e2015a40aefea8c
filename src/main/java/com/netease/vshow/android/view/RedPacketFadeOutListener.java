/*
 * At the end of the fade-out animation, restores the view's background colour, makes the content
 * layout transparent and schedules the owner's hide task five seconds later. The start and repeat
 * callbacks do nothing.
 */
package com.netease.vshow.android.view;

import android.graphics.Color;
import android.view.animation.Animation;

class RedPacketFadeOutListener implements Animation.AnimationListener {

    final LiveRedPacketBroadcastView owner;

    RedPacketFadeOutListener(LiveRedPacketBroadcastView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.setBackgroundColor(LiveRedPacketBroadcastView.backgroundColor);
        owner.contentLayout.setBackgroundColor(Color.TRANSPARENT);
        owner.handler.postDelayed(owner.hideRunnable, 5000L);
    }
}
