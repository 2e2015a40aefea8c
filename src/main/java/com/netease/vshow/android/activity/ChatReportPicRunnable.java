/*
 * Runnable that asks ChatReportPicSelectActivity to refresh its view when it runs on whatever
 * thread or handler it is posted to.
 */
package com.netease.vshow.android.activity;

class ChatReportPicRunnable implements Runnable {
    final ChatReportPicSelectActivity activity;

    ChatReportPicRunnable(ChatReportPicSelectActivity activity0) {
        super();
        activity = activity0;
    }

    @Override
    public void run() {
        activity.refreshView();
    }
}
