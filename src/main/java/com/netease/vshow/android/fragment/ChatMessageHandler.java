/*
 * Main-looper Handler that trims the chat fragment's message list to its newest 100 entries. It
 * then rebinds the adapter to the trimmed list. Trim requests arrive as message code 3, which
 * TrimMessagesTask posts from its timer thread.
 */
package com.netease.vshow.android.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

import java.util.ArrayList;

class ChatMessageHandler extends Handler {
    final PublicChatFragment chatFragment;
    
    ChatMessageHandler(PublicChatFragment chatFragment, Looper looper){
        super(looper);
        this.chatFragment = chatFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // TrimMessagesTask sends code 3 only when the list holds more than 100 entries. For 130
        // messages, indexes 30 to 129 are kept.
        if (msg.what == 3) {
            // Keep only the latest 100 messages
            chatFragment.messages = new ArrayList<JSONObject>(chatFragment.messages.subList(chatFragment.messages.size() - 100, chatFragment.messages.size()));
            // The trimmed list is a new object, so the adapter must be pointed at it; otherwise it
            // would keep showing the old list.
            chatFragment.chatAdapter.setItems(chatFragment.messages);
            chatFragment.chatAdapter.notifyDataSetChanged();
            if (chatFragment.stickToBottom) {
                chatFragment.chatListView.setSelection(chatFragment.chatListView.getCount() - 1);
            }
        }
    }
}
