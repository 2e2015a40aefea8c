/*
 * Shows or hides the speak fragment's emoji and send buttons as the message field gains or loses
 * focus. It records that focus in keyboardVisible, which InputLengthWatcher reads.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.view.View;

class InputFocusListener implements View.OnFocusChangeListener {
    final MLLiveSpeakFragment fragment;

    InputFocusListener(MLLiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        this.fragment.keyboardVisible = hasFocus;
        // Gaining focus also closes the emoji window.
        if (hasFocus)
            this.fragment.emojiWindow.setVisibility(View.GONE);
        if (hasFocus) {
            // With the left switch option selected, both the emoji and send buttons appear;
            // otherwise only send appears. Losing focus hides both.
            if (this.fragment.switchSpeakView.isLeftSelected()) {
                this.fragment.emojiButton.setVisibility(View.VISIBLE);
                this.fragment.sendButton.setVisibility(View.VISIBLE);
            } else {
                this.fragment.emojiButton.setVisibility(View.GONE);
                this.fragment.sendButton.setVisibility(View.VISIBLE);
            }
        } else {
            this.fragment.emojiButton.setVisibility(View.GONE);
            this.fragment.sendButton.setVisibility(View.GONE);
        }
    }
}
