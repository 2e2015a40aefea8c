/*
 * Fade-in listener for the red-packet broadcast. The temporary content layout is visible only
 * while the animation runs. At the end, the layout is hidden, the view's background colour is
 * restored, both layouts become transparent, and the owner's hide task is scheduled five seconds
 * later.
 */
package com.netease.vshow.android.view;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

class RedPacketFadeInListener implements Animation.AnimationListener {

    final LiveRedPacketBroadcastView owner;

    RedPacketFadeInListener(LiveRedPacketBroadcastView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.tempContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.tempContentLayout.setVisibility(View.GONE);
        owner.setBackgroundColor(LiveRedPacketBroadcastView.backgroundColor);
        owner.contentLayout.setBackgroundColor(Color.TRANSPARENT);
        owner.tempContentLayout.setBackgroundColor(Color.TRANSPARENT);
        owner.handler.postDelayed(owner.hideRunnable, 5000L);
    }
}
