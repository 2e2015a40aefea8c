/*
 * Shows the alarm overlay held in AlarmRemindManager's static fields. When run, it first detaches
 * the view if it is still attached, then writes the title and content into it. It binds close and
 * go listeners that keep this runnable, attaches the view with the manager's layout params, and
 * starts the timer with context and handler.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

final class AlarmRemindRunnable implements Runnable {
    final String title;
    final String content;
    /**
     * Begin time text, which AlarmGoListener parses with the pattern yyyy-MM-dd HH.
     */
    final String view;
    final Context context;
    final String url;
    final Handler handler;

    AlarmRemindRunnable(String title, String content, String view, Context context, String url, Handler handler) {
        this.title = title;
        this.content = content;
        this.view = view;
        this.context = context;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A view that is still attached is removed first, so WindowManager never gets the same
        // view added twice; isPending is then false, so the check below adds it again.
        if (AlarmRemindManager.alarmView != null && AlarmRemindManager.isPending) {
            AlarmRemindManager.windowManager.removeView(AlarmRemindManager.alarmView);
            AlarmRemindManager.isShowing = true;
            AlarmRemindManager.isPending = false;
            AlarmRemindManager.stopTimer();
        }

        TextView tip1 = (TextView) AlarmRemindManager.alarmView.findViewById(R.id.app_alarm_remind_tip1);
        tip1.setText(title);
        TextView tip2 = (TextView) AlarmRemindManager.alarmView.findViewById(R.id.app_alarm_remind_content);
        tip2.setText(content);
        AlarmRemindManager.alarmView.findViewById(R.id.app_alarm_remind_close).setOnClickListener(new AlarmCloseListener(this));
        AlarmRemindManager.alarmView.findViewById(R.id.app_alarm_remind_go).setOnClickListener(new AlarmGoListener(this));

        if (AlarmRemindManager.alarmView != null && !AlarmRemindManager.isPending) {
            AlarmRemindManager.isPending = true;
            AlarmRemindManager.windowManager.addView(AlarmRemindManager.alarmView, AlarmRemindManager.layoutParams);
        }
        // isShowing stays false while the overlay is up; both listeners and the removal above set
        // it back to true.
        AlarmRemindManager.isShowing = false;
        AlarmRemindManager.startTimer(context, handler);
    }
}
