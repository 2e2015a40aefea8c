/*
 * Timer task, run on the Timer's thread, that asks the chat fragment's main-looper handler to trim
 * the message list once it holds more than 100 entries.
 */
package com.netease.vshow.android.fragment;

import java.util.TimerTask;

class TrimMessagesTask extends TimerTask {
    final PublicChatFragment chatFragment;
    
    TrimMessagesTask(PublicChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }
    
    @Override
	public void run() {
        if (chatFragment.messages.size() > 100) {
            chatFragment.messageHandler.sendEmptyMessage(3);
        }
	}
}
