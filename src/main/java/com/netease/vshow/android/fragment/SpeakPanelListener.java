/*
 * Panel callback that sends message code 0 to the speak fragment's handler.
 */
package com.netease.vshow.android.fragment;

import android.os.Message;

import com.netease.vshow.android.view.ActionCallback;

class SpeakPanelListener implements ActionCallback {
    final LiveSpeakFragment fragment;

    SpeakPanelListener(LiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPanelAction() {
        // obtainMessage sets the target, so sendToTarget reaches that handler.
        Message message = fragment.handler.obtainMessage();
        message.what = 0;
        message.sendToTarget();
    }
}
