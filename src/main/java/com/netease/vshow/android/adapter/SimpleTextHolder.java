/*
 * Caches the single text view of a row that announces a user entering.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

//用户进入提示
class SimpleTextHolder {
    public TextView textView;//显示用户进入
    final ChatMessageAdapter chatAdapter;

    SimpleTextHolder(ChatMessageAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

}
