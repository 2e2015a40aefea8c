/*
 * Opens the resend dialog for a tapped message, but only when the message found at the bound
 * position has status 2 at click time.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.vshow.android.entity.ChatMessage;

//重发消息区
class RetryMessageListener implements View.OnClickListener {
    final ChatMessageAdapter chatAdapter;
    final int position;

    RetryMessageListener(ChatMessageAdapter chatAdapter, int position) {
        this.chatAdapter = chatAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ChatMessage message = chatAdapter.messages.get(position);
        // Every other status value leaves the tap without effect.
        if (message.mMsgStatus == 2) {
            chatAdapter.showResendDialog(message);
        }
    }
}
