/*
 * Touch listener that sends message code 1 to the speak fragment's handler for every touch event,
 * down, move and up alike.
 */
package com.netease.vshow.android.fragment;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class SpeakTouchListener implements OnTouchListener {
    final LiveSpeakFragment fragment;

    SpeakTouchListener(LiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Message message = fragment.handler.obtainMessage();
        message.what = 1;
        message.sendToTarget();
        // Returning false leaves the touch for the view's normal handling.
        return false;
    }
}
