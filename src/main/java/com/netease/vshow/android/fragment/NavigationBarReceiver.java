/*
 * Receives broadcasts for MainNavigationBarFragment and tells two actions apart by their action
 * strings. Each carries a Serializable extra under its own key: a chat room message or a reply
 * system message.
 */
package com.netease.vshow.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ChatSystemMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.Logger;

class NavigationBarReceiver extends BroadcastReceiver {
final MainNavigationBarFragment fragment;
NavigationBarReceiver(MainNavigationBarFragment fragment) {
	this.fragment = fragment;
}
@Override
public void onReceive(Context context, Intent intent) {
    Logger.debug(MainNavigationBarFragment.TAG, " MainNavigationBarFragment mBroadCastreceiver---->");
    // intent.getAction() must be non-null, since equals is called on it directly.
    if (intent.getAction().equals("com.netease.vshow.android.chat_room_receive_message_action")) {
        ChatMessage message = (ChatMessage) intent.getSerializableExtra("com.netease.vshow.android.chat_room_receive_message_key");
        // Messages whose mUserId equals the logged-in user's id are left out of this branch;
        // mUserId must be non-null.
        if (message != null && !message.mUserId.equals(LoginInfo.getUserId())) {
        }
    } else if (intent.getAction().equals("com.netease.vshow.android.chat_room_receive_reply_system_message_action")) {
        ChatSystemMessage systemMessages = (ChatSystemMessage) intent.getSerializableExtra("com.netease.vshow.android.chat_room_receive_reply_system_message_key");
        if (systemMessages != null) {
            // Only system messages whose mAction is reply pass this check, and mAction must be
            // non-null.
            if (systemMessages.mAction.equals("reply")) {
            }
        }
    }
}

}
