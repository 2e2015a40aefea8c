package com.netease.vshow.android.mobilelive.fragment;

/**
 * Posted once the keyboard has had time to close, so the emoji panel takes its place.
 */
class ShowEmojiWindowTask implements Runnable {
    final MLLiveSpeakFragment fragment;

    ShowEmojiWindowTask(MLLiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showEmojiWindow();
    }
}
