/*
 * Posts a local broadcast with a fixed action string that asks the home screen to show its popup.
 * The intent carries no extras.
 */
package com.netease.vshow.android.push;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 弹窗广播：通知首页按保存的模板（templateId、jsonParams）取弹窗内容并显示
 */
class AlarmRunnable implements Runnable {
    final PushManager manager;

    AlarmRunnable(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // LocalBroadcastManager reaches only receivers registered in this process, and
        // manager.context must be set before run.
        LocalBroadcastManager.getInstance(manager.context).sendBroadcast(
                new Intent("com.netease.vshow.android.notification_app_window_remind_action"));
    }
}
