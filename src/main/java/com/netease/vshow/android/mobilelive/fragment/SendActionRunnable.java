package com.netease.vshow.android.mobilelive.fragment;

/**
 * Posted 10 ms after a keyboard send: moves focus off the input, so the keyboard that
 * sendGroupChat closed does not come back for it.
 */
class SendActionRunnable implements Runnable {
    final SendActionListener listener;

    SendActionRunnable(SendActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.focusOnGiftButton();
    }
}
