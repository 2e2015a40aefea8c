/*
 * Editor-action listener for the chat input. On IME_ACTION_UNSPECIFIED it sends the message
 * through the fragment's static accessor, then posts EditorDelayedRunnable 10 ms later.
 */
package com.netease.vshow.android.fragment;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class SpeakEditorListener implements OnEditorActionListener {
    final LiveSpeakFragment fragment;

    SpeakEditorListener(LiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            LiveSpeakFragment.accessSendMessage(fragment);
            // new Handler() binds to the calling thread's looper, which is the UI thread for
            // editor callbacks.
            new Handler().postDelayed(new EditorDelayedRunnable(this), 10);
        }
        // Returning false lets the view go on with its default handling of the action.
        return false;
    }

}
