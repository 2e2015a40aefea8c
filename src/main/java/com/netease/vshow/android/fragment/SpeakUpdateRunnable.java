/*
 * Runnable that shows the speak fragment's emoji window through its static accessor when run.
 */
package com.netease.vshow.android.fragment;

class SpeakUpdateRunnable implements Runnable {
    final LiveSpeakFragment fragment;

    SpeakUpdateRunnable(LiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LiveSpeakFragment.accessShowEmojiWindow(fragment);
    }
}
