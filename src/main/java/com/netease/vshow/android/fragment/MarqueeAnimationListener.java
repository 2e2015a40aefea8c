/*
 * Drives the marquee layout's visibility from its animation: the layout is shown when the
 * animation starts. When it ends, the text's animation is cancelled, the layout is hidden and
 * release() is called on the fragment.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.animation.Animation;

class MarqueeAnimationListener implements Animation.AnimationListener {
    final LiveMarqueeBroadcastFragment fragment;
    MarqueeAnimationListener(LiveMarqueeBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.animatedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.cancelAnimation(fragment.marqueeText);
        fragment.animatedLayout.setVisibility(View.GONE);
        fragment.release();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
