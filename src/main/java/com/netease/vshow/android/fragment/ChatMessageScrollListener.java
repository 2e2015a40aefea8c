/*
 * Listens to the chat list's scrolling and, when a touch scroll starts, sends an in-app broadcast
 * to the chat room asking it to hide the soft keyboard. The onScroll callback does nothing.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ChatMessageScrollListener implements OnScrollListener {
    final ChatMessageFragment fragment;

    ChatMessageScrollListener(ChatMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Ask the chat room to hide the soft keyboard once the user starts touch-scrolling
        if (scrollState == 1) {
            Intent intent = new Intent("com.netease.vshow.android.chat_room_hide_soft_input_action");
            // Uses the fragment's current activity as the context, so it expects the fragment to
            // still be attached.
            LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
        }
    }
}
