/*
 * Dismisses the shared alarm overlay: detaches the view from the window, clears isPending, sets
 * isShowing to true and stops the manager's timer.
 */
package com.netease.vshow.android.utils;

import android.view.View;

class AlarmCloseListener implements View.OnClickListener {
    final AlarmRemindRunnable alarm;
    AlarmCloseListener(AlarmRemindRunnable alarm){
        this.alarm = alarm;
    }
    @Override
    public void onClick(View v) {
        AlarmRemindManager.windowManager.removeView(AlarmRemindManager.alarmView);
        AlarmRemindManager.isPending = false;
        AlarmRemindManager.isShowing = true;
        AlarmRemindManager.stopTimer();
    }
}
