/*
 * Edits a birthday on year, month and day wheels that run from minYear to today. onCreate loads
 * "birthday" in milliseconds into calendar, or today when it is absent. initViews sets the wheels
 * from calendar, limits the months of the current year and the days through updateDays, and only
 * then adds listeners. selectedYear, selectedMonth and selectedDay follow the wheels: month and
 * day changes reach onChanged here, and year changes go to the two year listeners.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;
import com.netease.vshow.android.lib.spinnerwheel.adapters.NumericWheelAdapter;
import com.netease.vshow.android.yese.R;

import java.util.Calendar;

/**
 * 生日修改界面：年、月、日三个滚轮，不能选今天以后的日期。保存时以毫秒返回 "birthday"
 */
public class MineEditBirthActivity extends MineEditBaseActivity implements OnWheelChangedListener {

    /** 年滚轮的第一年 */
    static final int minYear = 1900;
    /**
     * Same value as minYear; year wheel item i is year BASE_YEAR + i.
     */
    static final int BASE_YEAR = minYear;

    AbstractWheel yearWheel;
    AbstractWheel monthWheel;
    private AbstractWheel dayWheel;
    Calendar calendar;
    /** 选中的年、月（从 0 起）、日（从 1 起） */
    int selectedYear;
    int selectedMonth;
    int selectedDay;
    /** 年滚轮上一次停的年份 */
    int wheelYear;
    /** 年滚轮的位置和年份、月滚轮的月份（从 1 起），由滚轮监听写入 */
    int yearIndex;
    int year;
    int monthValue;

    private void initViews() {
        Button okButton = (Button) findViewById(R.id.mine_btn_edit_ok);
        Button cancelButton = (Button) findViewById(R.id.mine_btn_edit_cancel);
        yearWheel = (AbstractWheel) findViewById(R.id.mine_edit_birth_year);
        monthWheel = (AbstractWheel) findViewById(R.id.mine_edit_birth_month);
        dayWheel = (AbstractWheel) findViewById(R.id.mine_edit_birth_day);

        Calendar today = Calendar.getInstance();
        // Both ends are included, so the item index is the year minus minYear: 1990 is item 90.
        yearWheel.setViewAdapter(new NumericWheelAdapter(this, minYear, today.get(Calendar.YEAR)));
        // The selection follows the wheels, which stop at their first or last item.
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - minYear);
        selectedYear = minYear + yearWheel.getCurrentItem();
        // In the current year only the months up to now can be picked.
        int lastMonth = selectedYear == today.get(Calendar.YEAR) ? today.get(Calendar.MONTH) + 1 : 12;
        monthWheel.setViewAdapter(new NumericWheelAdapter(this, 1, lastMonth));
        // Calendar months count from 0 and the wheel's labels from 1, so the 0-based month is the
        // item index: March is 2 and shows as 3.
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        selectedMonth = monthWheel.getCurrentItem();
        // The days are set up before the day wheel is positioned, so its item count fits the
        // chosen month.
        updateDays(selectedYear, selectedMonth);
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        selectedDay = dayWheel.getCurrentItem() + 1;

        // Added after the start values are set, so setting those calls no listener.
        yearWheel.addChangingListener(new MineEditBirthWheelListener(this));
        yearWheel.addChangingListener(new BirthYearWheelListener(this));
        monthWheel.addChangingListener(new BirthMonthWheelListener(this));
        monthWheel.addChangingListener(this);
        dayWheel.addChangingListener(this);

        okButton.setOnClickListener(new MineEditBirthSaveListener(this));
        cancelButton.setOnClickListener(new MineEditBirthCancelListener(this));
    }

    /**
     * 按年、月（从 0 起）更新日滚轮的天数；当月只到今天
     */
    final void updateDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        int days;
        // In the current month the wheel stops at today, for example 15 days on the 15th.
        if (year == c.get(Calendar.YEAR) && month == c.get(Calendar.MONTH)) {
            days = c.get(Calendar.DAY_OF_MONTH);
        } else {
            // Day 1 keeps the date from rolling into the next month; getActualMaximum then gives
            // 29 for a leap-year February and 28 otherwise.
            c.set(year, month, 1);
            days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // The wheel keeps its day when the new month has it, else it stops on the last day.
        dayWheel.setViewAdapter(new NumericWheelAdapter(this, 1, days));
        selectedDay = dayWheel.getCurrentItem() + 1;
    }

    final void updateDate(int year, int month) {
        // selectedYear is not touched here; it follows the year listeners.
        selectedMonth = month;
        updateDays(year, month);
    }

    /**
     * 月、日滚轮转动
     */
    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        if (wheel == monthWheel) {
            // newValue is the item index, which is already the 0-based month.
            updateDate(selectedYear, newValue);
        } else if (wheel == dayWheel) {
            // Item 0 is day 1.
            selectedDay = newValue + 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_edit_birth);
        getWindow().setBackgroundDrawable(null);
        Intent intent = getIntent();
        calendar = Calendar.getInstance();
        // Without a stored birthday the wheels start on today.
        calendar.setTimeInMillis(intent.getLongExtra("birthday", calendar.getTimeInMillis()));
        initViews();
    }
}
