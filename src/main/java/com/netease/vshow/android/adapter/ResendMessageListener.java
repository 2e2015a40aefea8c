/*
 * Offers to resend a chat message when tapped. The message at the bound position is read at click
 * time, and the resend dialog opens only when its status is 2.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.vshow.android.entity.ChatMessage;

//显示重发数据
class ResendMessageListener implements View.OnClickListener {
    final ChatMessageAdapter chatAdapter;
    final int position;

    ResendMessageListener(ChatMessageAdapter chatAdapter, int position) {
        this.chatAdapter = chatAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ChatMessage message = chatAdapter.messages.get(position);
        // Any other status ignores the tap.
        if (message.mMsgStatus == 2) {
            chatAdapter.showResendDialog(message);
        }
    }
}
