/*
 * Opens a group member card for the sender of a chat message when its avatar is tapped. The
 * position is fixed when the row is bound, and the message is looked up only at click time.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.utils.GroupMemberCardClick;

class AvatarClickListener implements View.OnClickListener {
    final ChatMessageAdapter chatAdapter;
    final int position;

    AvatarClickListener(ChatMessageAdapter chatAdapter, int position) {

        this.chatAdapter = chatAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Reads the adapter's live list, so the card is built from whichever message sits at this
        // index when tapped.
        ChatMessage message = chatAdapter.messages.get(position);
        new GroupMemberCardClick(message.mGroupId, message.mUserId,
                chatAdapter.context, chatAdapter.fragmentManager, null)
                .onClick();
    }
}
