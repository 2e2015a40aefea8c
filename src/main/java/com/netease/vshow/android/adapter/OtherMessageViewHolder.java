/*
 * Caches the content and sender TextViews of a chat row that shows another user's message.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

class OtherMessageViewHolder {
    final ChatAdapter adapter;
    public TextView contentText;
    public TextView senderText;
    OtherMessageViewHolder(ChatAdapter adapter) {
        this.adapter = adapter;
    }
}
