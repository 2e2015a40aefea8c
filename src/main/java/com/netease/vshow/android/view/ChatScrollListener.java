/*
 * Keeps the popup's autoScroll flag in step with the list position. When the last visible row is
 * within the final two rows, autoScroll is set and hideBackBottom is called; otherwise autoScroll
 * is cleared and showBackBottom is called. The same check runs on every scroll callback and on
 * every scroll-state change.
 */
package com.netease.vshow.android.view;

import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {
    final PrivateSpeakPopup owner;

    ChatScrollListener(PrivateSpeakPopup popup) {
        owner = popup;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: with 20 rows, a last visible position of 18 or 19 counts as the bottom (18 >=
        // 18), but 17 does not.
        if (owner.messageList.getLastVisiblePosition() >= owner.messageList.getCount() - 2) {
            owner.autoScroll = true;
            owner.hideBackBottom();
        } else {
            owner.autoScroll = false;
            owner.showBackBottom();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
            case SCROLL_STATE_TOUCH_SCROLL:
            case SCROLL_STATE_FLING: {
                if (owner.messageList.getLastVisiblePosition() >= owner.messageList.getCount() - 2) {
                    owner.autoScroll = true;
                    owner.hideBackBottom();
                } else {
                    owner.autoScroll = false;
                    owner.showBackBottom();
                }
                break;
            }
            default:
                break;
        }
    }

}
