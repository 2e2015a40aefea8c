/*
 * Handles the overlay's go button. Before the alarm's begin hour it opens SpecialActivity with the
 * alarm's title and url; from that hour on it shows a toast instead. In both cases it then
 * dismisses the overlay with the same steps as the close listener.
 */
package com.netease.vshow.android.utils;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.yese.R;

import java.util.Date;

class AlarmGoListener implements View.OnClickListener {
    final AlarmRemindRunnable alarm;
    AlarmGoListener(AlarmRemindRunnable alarm){
        this.alarm = alarm;
    }
    @Override
    public void onClick(View v) {
        Date now = new Date(System.currentTimeMillis());
        // The pattern keeps only the hour, so the page opens only until the begin hour starts.
        Date beginDate = DateUtils.parseDate(alarm.view, "yyyy-MM-dd HH");
        if(now.before(beginDate)){
            Intent intent = new Intent(alarm.context, SpecialActivity.class);
            // NEW_TASK is required because alarm.context need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", alarm.title);
            // A blank url falls back to a fixed default page.
            if (StringUtils.isBlank(alarm.url)) {
                intent.putExtra("url", "http://www.liveshow.example");
            } else {
                intent.putExtra("url", alarm.url);
            }
            alarm.context.startActivity(intent);
        }else{
            Toast.makeText(alarm.context, R.string.app_alarm_remind_tip, Toast.LENGTH_SHORT).show();
        }
        AlarmRemindManager.windowManager.removeView(AlarmRemindManager.alarmView);
        AlarmRemindManager.isPending = false;
        AlarmRemindManager.isShowing = true;
        AlarmRemindManager.stopTimer();
    }
}
