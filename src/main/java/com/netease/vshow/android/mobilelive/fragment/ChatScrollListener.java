/*
 * Keeps the public chat fragment's autoScroll flag and back button in step with the list position.
 * When the last visible row is one of the final two items, auto-scroll is on and the back button
 * is hidden. Otherwise auto-scroll is off and the button is shown. Both callbacks run the same
 * test.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {
    final MLLivePublicChatFragment fragment;

    ChatScrollListener(MLLivePublicChatFragment fragment) {
        this.fragment = fragment;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 10 items the threshold is 8, so a last visible row of 8 or 9 counts as
        // being at the bottom.
        if (this.fragment.listView.getLastVisiblePosition() >= -2 + this.fragment.listView.getCount()) {
            this.fragment.autoScroll = true;
            this.fragment.hideBackButton();
        } else {
            this.fragment.autoScroll = false;
            this.fragment.showBackButton();
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only scroll states 0, 1 and 2 (idle, touch scroll, fling) go on to the check. Any other
        // value returns with no change.
        switch (scrollState) {
            default:
                return;
            case 0:
            case 1:
            case 2:
        }
        if (this.fragment.listView.getLastVisiblePosition() >= -2 + this.fragment.listView.getCount()) {
            this.fragment.autoScroll = true;
            this.fragment.hideBackButton();
            return;
        }
        this.fragment.autoScroll = false;
        this.fragment.showBackButton();
    }
}
