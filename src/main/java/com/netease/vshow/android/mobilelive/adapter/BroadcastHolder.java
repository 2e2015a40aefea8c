package com.netease.vshow.android.mobilelive.adapter;

import android.widget.TextView;

/**
 * Caches the text of a broadcast row of LiveChatAdapter.
 */
class BroadcastHolder {
    TextView messageView;
    final LiveChatAdapter adapter;

    BroadcastHolder(LiveChatAdapter adapter) {
        this.adapter = adapter;
    }
}
