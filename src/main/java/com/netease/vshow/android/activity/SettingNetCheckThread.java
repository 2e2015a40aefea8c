/*
 * Background thread that calls SettingActivity.sendPingReport with the activity's activity field,
 * keeping that work off the thread of the handler that starts it.
 */
package com.netease.vshow.android.activity;

class SettingNetCheckThread extends Thread {
    final SettingMessageHandler handler;

    SettingNetCheckThread(final SettingMessageHandler handler) {
        this.handler = handler;
    }

    @Override // java.lang.Thread
    public void run() {
        this.handler.activity.sendPingReport(this.handler.activity.activity);
    }
}
