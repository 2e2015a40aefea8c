/*
 * Runnable built by SpeakEditorListener after a send action and posted on a Handler with a 10 ms
 * delay.
 */
package com.netease.vshow.android.fragment;

class EditorDelayedRunnable implements Runnable {
    final SpeakEditorListener listener;

    EditorDelayedRunnable(SpeakEditorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
