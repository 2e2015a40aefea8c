package com.netease.vshow.android.mobilelive.fragment;

import java.util.TimerTask;

/**
 * Checks the chat list every 30 s from the Timer thread. Above 100 messages it asks the main-thread
 * handler (code 3) to trim the list.
 */
class HeartbeatTask extends TimerTask {
    final MLLivePublicChatFragment fragment;

    HeartbeatTask(MLLivePublicChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.messages.size() > 100) {
            fragment.uiHandler2.sendEmptyMessage(3);
        }
    }
}
