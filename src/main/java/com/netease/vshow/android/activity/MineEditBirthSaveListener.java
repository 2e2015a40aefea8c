/*
 * On save, sets the activity's calendar to the chosen year, month and day, and returns it to the
 * caller as epoch milliseconds in the "birthday" extra with RESULT_OK.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class MineEditBirthSaveListener implements View.OnClickListener {

    MineEditBirthSaveListener(MineEditBirthActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // selectedMonth is a zero-based wheel index, which is what Calendar.set expects, so index
        // 0 (shown as 1) means January; the time of day is left as it was.
        activity.calendar.set(activity.selectedYear, activity.selectedMonth, activity.selectedDay);
        Intent data = new Intent();
        // getTime().getTime() turns the calendar into a long millisecond value that fits in an
        // extra.
        data.putExtra("birthday", activity.calendar.getTime().getTime());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }


    final MineEditBirthActivity activity;
}
