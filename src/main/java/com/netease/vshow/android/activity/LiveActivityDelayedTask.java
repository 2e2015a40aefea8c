/*
 * Scrolls the live activity's top skin to the bottom; the keyboard-hidden branch of the handler
 * posts it with a delay after showing the spacer again.
 */
package com.netease.vshow.android.activity;

class LiveActivityDelayedTask implements Runnable {

    LiveActivityDelayedTask(LiveActivityHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.fetchTopSkin().scrollToBottom();
    }

    final LiveActivityHandler handler;
}
