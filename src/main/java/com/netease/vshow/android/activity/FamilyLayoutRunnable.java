/*
 * Delayed task, posted by FamilyHandler, that scrolls the activity's top skin to the bottom after
 * its spacer is shown.
 */
package com.netease.vshow.android.activity;

class FamilyLayoutRunnable implements Runnable {
    final FamilyHandler handler;

    FamilyLayoutRunnable(FamilyHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.fetchTopSkin().scrollToBottom();
    }
}
