/*
 * When the editor action id is 0, sends the group chat message and runs SendActionRunnable 10 ms
 * later. The Handler is created on the calling thread's Looper. Returning false leaves the event
 * to default handling.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

class SendActionListener implements TextView.OnEditorActionListener {
    final MLLiveSpeakFragment fragment;

    SendActionListener(MLLiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == 0) {
            this.fragment.sendGroupChat();
            new Handler().postDelayed(new SendActionRunnable(this), 10L);
        }
        return false;
    }
}
