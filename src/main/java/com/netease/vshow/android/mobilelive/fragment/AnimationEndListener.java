package com.netease.vshow.android.mobilelive.fragment;

import android.view.animation.Animation;

/**
 * When a marquee item has scrolled out, clears the finished animation and lets release() start
 * the next item or hide the bar.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final MLLiveMarqueeBroadcastFragment fragment;

    AnimationEndListener(MLLiveMarqueeBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.cancelFinishedAnimation(fragment.live_marquee_broadcast_layout_anim);
        fragment.release();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
