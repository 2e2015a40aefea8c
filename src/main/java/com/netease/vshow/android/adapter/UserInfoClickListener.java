/*
 * Opens a group member card with the message's group and user ids when the user info area is
 * tapped. The position is fixed at bind time.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.utils.GroupMemberCardClick;

class UserInfoClickListener implements View.OnClickListener {
    final ChatMessageAdapter chatAdapter;
    final int position;

    UserInfoClickListener(ChatMessageAdapter chatAdapter, int position) {
        this.chatAdapter = chatAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The message is fetched from the adapter's list at tap time, so it is whichever entry
        // holds this position then.
        ChatMessage message = chatAdapter.messages.get(position);
        new GroupMemberCardClick(message.mGroupId, message.mUserId,
                chatAdapter.context, chatAdapter.fragmentManager, null)
                .onClick();
    }
}
