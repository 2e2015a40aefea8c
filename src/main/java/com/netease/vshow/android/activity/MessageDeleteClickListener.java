/*
 * On click, marks the message with status 1, refreshes the message list when its fragment exists,
 * passes the message to sendChatMessage and dismisses the dialog.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

import com.netease.vshow.android.entity.ChatMessage;

class MessageDeleteClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final ChatMessage message;
    final Dialog dialog;

    MessageDeleteClickListener(ChatRoomActivity activity, ChatMessage message, Dialog dialog) {
        this.activity = activity;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.chatGroupManager.updateMessageStatus(message, 1);
        // The message fragment can be absent; the status change and the send still happen.
        if(activity.messageFlowFragment != null) {
            activity.messageFlowFragment.refreshAdapter();
        }
        activity.sendChatMessage(message);
        dialog.dismiss();
    }
}
