/*
 * Tracks whether the chat list is scrolled to, or next to, its bottom. It stores the result in the
 * fragment's stickToBottom flag and shows the back-to-bottom button only when the list is not
 * there. Both scroll callbacks run the same check.
 */
package com.netease.vshow.android.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ChatScrollListener implements OnScrollListener {
    final PublicChatFragment chatFragment;
    
    ChatScrollListener(PublicChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // getCount includes the hidden header, so the bottom counts as reached when the last
        // visible position is within one row of the end. With a count of 50, positions 48 and 49
        // keep stickToBottom on.
        if (chatFragment.chatListView.getLastVisiblePosition() >= chatFragment.chatListView.getCount() - 2) {
            chatFragment.stickToBottom = true;
            chatFragment.hideBackButton();
        } else {
            chatFragment.stickToBottom = false;
            chatFragment.showBackButton();
        }
    }
    
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fling, idle and touch-scroll all fall through to one check, so any state change
                // re-evaluates the position.
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_FLING:
                    case OnScrollListener.SCROLL_STATE_IDLE:
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        
                        if (chatFragment.chatListView.getLastVisiblePosition() >= chatFragment.chatListView.getCount() - 2) {
                            chatFragment.stickToBottom = true;
                            chatFragment.hideBackButton();
                        } else {
                            chatFragment.stickToBottom = false;
                            chatFragment.showBackButton();
                        }
                        break;
                }
            }
}
