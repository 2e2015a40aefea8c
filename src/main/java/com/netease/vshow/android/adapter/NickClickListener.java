/*
 * Opens a group member card for a message's sender when the nickname is tapped. The message is
 * looked up by the bound position only at click time.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.utils.GroupMemberCardClick;

//昵称
class NickClickListener implements View.OnClickListener {
    final ChatMessageAdapter chatAdapter;
    final int position;

    NickClickListener(ChatMessageAdapter chatAdapter, int position) {
        this.chatAdapter = chatAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Reads the adapter's current list, so the card reflects whatever message holds this index
        // when the tap happens.
        ChatMessage message = chatAdapter.messages.get(position);
        new GroupMemberCardClick(message.mGroupId, message.mUserId,
                chatAdapter.context, chatAdapter.fragmentManager, null)
                .onClick();
    }
}
