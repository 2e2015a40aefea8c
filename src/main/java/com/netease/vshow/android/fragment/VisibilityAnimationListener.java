/*
 * Keeps the board container shown while an animation runs and sets it to GONE when the animation
 * ends. Because of GONE, the container no longer takes up layout space after the animation.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.animation.Animation;

class VisibilityAnimationListener implements Animation.AnimationListener {

    final LiveBoardFragment fragment;

    VisibilityAnimationListener(LiveBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.boardContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.boardContainer.setVisibility(View.VISIBLE);
    }
}
