/*
 * Opens the full image screen for a chat image message and passes the whole message as the
 * "chatMessage" extra. The position is fixed at bind time, and the message is read from the
 * adapter's list only when tapped.
 */
package com.netease.vshow.android.adapter;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.ChatMessageImageActivity;
import com.netease.vshow.android.entity.ChatMessage;

//聊天图片区域
class ImageMessageListener implements View.OnClickListener {
    final ChatMessageAdapter chatAdapter;
    final int position;

    ImageMessageListener(ChatMessageAdapter chatAdapter, int position) {
        this.chatAdapter = chatAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ChatMessage chatMessage = chatAdapter.messages.get(position);
        Intent intent = new Intent(chatAdapter.context,
                ChatMessageImageActivity.class);
        intent.putExtra("chatMessage", chatMessage);
        chatAdapter.context.startActivity(intent);
    }
}
