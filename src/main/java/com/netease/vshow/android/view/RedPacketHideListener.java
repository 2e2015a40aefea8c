/*
 * When the hide animation ends, it restores the backgrounds, clears the owner's isShowing flag and
 * sets the view to GONE. The flag and visibility change only after the animation has finished.
 */
package com.netease.vshow.android.view;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

class RedPacketHideListener implements Animation.AnimationListener {

    final LiveRedPacketBroadcastView owner;

    RedPacketHideListener(LiveRedPacketBroadcastView owner) {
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
        owner.isShowing = false;
        owner.setVisibility(View.GONE);
    }
}
