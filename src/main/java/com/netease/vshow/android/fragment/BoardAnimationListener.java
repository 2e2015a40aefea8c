/*
 * Swaps which board view is shown once the board's switch animation finishes, then has the
 * fragment remove its copied views and work through its queued messages. The start callback takes
 * the fragment's lock and the end callback releases it, so each end must follow a start on the
 * same lock. Both callbacks hold the lock object's monitor while they run, and any exception in
 * either is swallowed.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import com.netease.vshow.android.utils.Logger;

class BoardAnimationListener implements Animation.AnimationListener
{
    final LiveBoardFragment boardFragment;

    BoardAnimationListener(LiveBoardFragment fragment)
    {
        boardFragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        try
        {
            // The view that just animated out is hidden, and the one recorded as last shown
            // becomes visible and current. lastShownView is then chosen by boardType: 0 picks the
            // guard view, 1 the sofa view, and any other value leaves it equal to the new current
            // view.
            synchronized (boardFragment.lock) {
                boardFragment.lock.unlock();
                Logger.info("LiveBoardFragment", "6");
                Logger.info("jdoe", (new StringBuilder()).append("\u7ED3\u675F\u52A8\u753B: ").append(boardFragment.animationCount).toString());
                boardFragment.currentView.setVisibility(View.GONE);
                boardFragment.lastShownView.setVisibility(View.VISIBLE);
                boardFragment.currentView = boardFragment.lastShownView;
                switch (boardFragment.boardType)
                {
                case 0:
                    boardFragment.lastShownView = boardFragment.guardView;
                    break;
                case 1:
                    boardFragment.lastShownView = boardFragment.sofaView;
                    break;
                }
                boardFragment.boardContainer.setBackgroundColor(Color.TRANSPARENT);
                boardFragment.removeCopiedViews();
                boardFragment.processMessageQueue();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        try
        {
            synchronized (boardFragment.lock) {
                boardFragment.lock.lock();
            }
        } catch (Exception e) {
        }
    }
}
