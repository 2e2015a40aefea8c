/*
 * Any touch on the chat view posts message code 1 to the speak fragment's handler4. It returns
 * false, so the touch still reaches the view's normal handling.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final MLLiveSpeakFragment fragment;

    ChatTouchListener(MLLiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        Message message = this.fragment.handler4.obtainMessage();
        message.what = 1;
        message.sendToTarget();
        return false;
    }
}
