/*
 * Ends each round of a combo banner: it hides picTop and then either starts another round or
 * finishes the task and starts the next queued combo. The task's count decides which of the two
 * happens. The fragment's comboQueue, currentCombo, handler and roomActivity are the shared state
 * it updates.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.animation.Animation;

class ComboHideListener implements Animation.AnimationListener {

    final LiveComboAnimationFragment fragment;

    final ComboAnimationTask task;

    ComboHideListener(LiveComboAnimationFragment fragment, ComboAnimationTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.picTop.setVisibility(View.INVISIBLE);
        // ComboShowListener raises the count at each start, so this replays the slide while the
        // count is 1 or 2 and finishes on the third round.
        if (task.getCount() <= 2) {
            fragment.slideRight(task);
        } else {// 该礼物连击已完成
            task.setRunning(false);
            // Resetting count and running lets the same task object be posted again as a fresh
            // combo.
            task.setCount(0);
            fragment.roomActivity.onRoomReleased();
            if (fragment.comboQueue.size() > 0) {// 移除队列中已处理完毕的连击动画
                fragment.comboQueue.remove(task);
            }
            if (fragment.comboQueue.size() > 0) {// 队列中是否还有未处理的连击动画
                // The next combo is taken from the end of the list, so the most recently added
                // task plays before older ones, and it runs on the handler instead of inside this
                // callback.
                fragment.currentCombo = fragment.comboQueue.get(fragment.comboQueue.size() - 1);
                fragment.roomActivity.onPlayerReady();
                fragment.handler.post(fragment.currentCombo);
            } else {
                fragment.currentCombo = null;
            }
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.picTop.setVisibility(View.VISIBLE);
    }
}
