/*
 * Timer check that, once the app is in the background, moves to the UI thread to remove the
 * pending reminder view from the window manager and stop the timer; it shares state with
 * AlarmRemindManager through that class's static fields isPending, alarmView, windowManager and
 * isShowing.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.os.Handler;

import java.util.TimerTask;

/**
 * 提醒浮窗显示期间每 500 ms 检查一次：应用转到后台时在界面线程上收起浮窗并停止检查
 */
class AlarmCheckTask extends TimerTask {
    final Handler handler;
    final Context context;

    AlarmCheckTask(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void run() {
        if (AlarmRemindManager.isAppInBackground(context)) {
            // Timer tasks run on the timer's own thread, so removing the view goes through the
            // handler, and the pending flag is checked again there.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (AlarmRemindManager.isPending && AlarmRemindManager.alarmView != null) {
                        AlarmRemindManager.windowManager.removeView(AlarmRemindManager.alarmView);
                        AlarmRemindManager.isPending = false;
                        AlarmRemindManager.isShowing = true;
                    }
                    AlarmRemindManager.stopTimer();
                }
            });
        }
    }
}
