/*
 * Focus listener for the chat input: it copies focus into pendingFlag, which SpeakTextWatcher
 * reads, hides the emoji panel on gaining focus, and shows the emoji button only while focused.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class SpeakFocusListener implements OnFocusChangeListener {
    final LiveSpeakFragment fragment;

    SpeakFocusListener(LiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.pendingFlag = hasFocus;
        if (hasFocus) {
            fragment.hideEmojiPanel();

        }

        if (hasFocus) {
            fragment.emojiButton.setVisibility(View.VISIBLE);
        } else {
            fragment.emojiButton.setVisibility(View.GONE);
        }

    }
}
