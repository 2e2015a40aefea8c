package com.netease.vshow.android.mobilelive.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Main-thread handler of the public chat. Code 3, sent by HeartbeatTask, keeps only the newest 100
 * messages.
 */
class DialogListener extends Handler {
    final MLLivePublicChatFragment fragment;

    DialogListener(MLLivePublicChatFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int size = fragment.messages.size();
        if (msg.what == 3 && size > 100) {
            // A new list, so the adapter is handed it again.
            fragment.messages = new ArrayList<JSONObject>(fragment.messages.subList(size - 100, size));
            fragment.chatAdapter.setData(fragment.messages);
            fragment.chatAdapter.notifyDataSetChanged();
            if (fragment.autoScroll) {
                fragment.scrollToBottom();
            }
        }
    }
}
