/*
 * Opens the image screen for a tapped chat message and hands over the message under the
 * "chatMessage" extra. The message is looked up by the bound position at click time, not when the
 * listener is created.
 */
package com.netease.vshow.android.adapter;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.ChatMessageImageActivity;
import com.netease.vshow.android.entity.ChatMessage;

class ImagePreviewListener implements View.OnClickListener {
    final ChatMessageAdapter chatAdapter;
    final int position;

    ImagePreviewListener(ChatMessageAdapter chatAdapter, int position) {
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
