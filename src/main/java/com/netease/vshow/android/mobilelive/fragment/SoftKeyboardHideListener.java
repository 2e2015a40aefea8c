/*
 * When the soft keyboard hides, posts message code 0 to the speak fragment's handler4 and then
 * hides the input views. A touch on the chat view posts code 1 to the same handler.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.os.Message;

import com.netease.vshow.android.view.ActionCallback;

class SoftKeyboardHideListener implements ActionCallback {
    final MLLiveSpeakFragment fragment;

    SoftKeyboardHideListener(MLLiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    public void onHide() {
        Message message = this.fragment.handler4.obtainMessage();
        message.what = 0;
        message.sendToTarget();
        this.fragment.hideInputViews();
    }
}
