/*
 * Handles the show phase of each combo round: picBottom is visible while the animation runs, and
 * the task's count is raised by one at each start. When the animation ends, picBottom is hidden
 * and fragment.slideLeft is called with the same task. ComboHideListener later reads that count to
 * decide whether to play another round.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.animation.Animation;

class ComboShowListener implements Animation.AnimationListener {

    final LiveComboAnimationFragment fragment;

    final ComboAnimationTask task;

    ComboShowListener(LiveComboAnimationFragment fragment, ComboAnimationTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.picBottom.setVisibility(View.INVISIBLE);
        fragment.slideLeft(task);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.picBottom.setVisibility(View.VISIBLE);
        task.setCount(task.getCount() + 1);

    }
}
