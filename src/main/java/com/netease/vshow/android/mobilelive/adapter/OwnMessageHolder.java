package com.netease.vshow.android.mobilelive.adapter;

import android.widget.TextView;

/**
 * Caches the sender and content texts of the user's own row of LiveChatAdapter.
 */
class OwnMessageHolder {
    TextView senderView;
    TextView messageView;
    final LiveChatAdapter adapter;

    OwnMessageHolder(LiveChatAdapter adapter) {
        this.adapter = adapter;
    }
}
