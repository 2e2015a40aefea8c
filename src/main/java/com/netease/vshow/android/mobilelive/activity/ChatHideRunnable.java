package com.netease.vshow.android.mobilelive.activity;

/**
 * Posted 200 ms after the keyboard hides, once the chat list has its full height again: brings
 * the newest message back into view.
 */
class ChatHideRunnable implements Runnable {
    final LiveActivityHandler handler;

    ChatHideRunnable(LiveActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.activity.getChatFragment() != null) {
            handler.activity.getChatFragment().scrollToBottom();
        }
    }
}
