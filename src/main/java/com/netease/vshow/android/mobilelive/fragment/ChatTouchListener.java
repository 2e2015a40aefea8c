package com.netease.vshow.android.mobilelive.fragment;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final MLLiveSpeakFragment fragment;

    ChatTouchListener(MLLiveSpeakFragment paramMLLiveSpeakFragment) {
        this.fragment = paramMLLiveSpeakFragment;
    }

    /**
     * Every touch queues what=1 to handler4. Returning false leaves the event to the view's own
     * handling.
     */
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        Message localMessage = this.fragment.handler4.obtainMessage();
        localMessage.what = 1;
        localMessage.sendToTarget();
        return false;
    }
}
