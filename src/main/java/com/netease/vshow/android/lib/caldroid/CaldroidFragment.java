/*
 * Builds a one-month calendar from plain LinearLayouts and TextViews: a title, a weekday header
 * row, then rows of seven cells with blank cells before day 1 and after the last day. onCreateView
 * records each day's Date and TextView in two parallel lists, and both refreshView and onClick
 * depend on them staying aligned by index. The date setters only store lists; refreshView has to
 * be called to repaint once the views exist. onCaldroidViewCreated runs from onActivityCreated,
 * after the views are built, which is the point where callers can set dates and refresh.
 */
package com.netease.vshow.android.lib.caldroid;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import android.support.v4.app.Fragment;

/**
 * Month calendar of the sign-in page. Arguments: "month" (1-12), "year", "startDayOfWeek"
 * (java.util.Calendar day) and "showCalendarTitle". Signed days are drawn filled, missed days
 * grey, and today outlined until it is signed.
 */
public class CaldroidFragment extends Fragment implements View.OnClickListener {

    /** First day of a calendar week. */
    public static final int WEEK_START_DAY = Calendar.SUNDAY;

    private static final int SIGNED_COLOR = Color.parseColor("#ff420e");
    /**
     * Labels indexed from Sunday, matching Calendar.SUNDAY = 1 after subtracting one.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final List<TextView> dayViews = new ArrayList<TextView>();
    private final List<Date> days = new ArrayList<Date>();
    private CaldroidListener listener;
    /**
     * Setters replace these lists outright and do not redraw.
     */
    private List<Date> signedDates = new ArrayList<Date>();
    private List<Date> unsignedDates = new ArrayList<Date>();
    private boolean signedToday;

    public void setCaldroidListener(CaldroidListener listener) {
        this.listener = listener;
    }

    public void setSignedDates(ArrayList<Date> dates) {
        signedDates = dates;
    }

    public void setUnsignedDates(ArrayList<Date> dates) {
        unsignedDates = dates;
    }

    public void setSignedToday(boolean signed) {
        signedToday = signed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments fall back to the current year and month, a Sunday week start and a
        // shown title.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Calendar calendar = Calendar.getInstance();
        int year = args.getInt("year", calendar.get(Calendar.YEAR));
        int month = args.getInt("month", calendar.get(Calendar.MONTH) + 1);
        int startDay = args.getInt("startDayOfWeek", WEEK_START_DAY);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        if (args.getBoolean("showCalendarTitle", true)) {
            TextView title = new TextView(getActivity());
            title.setGravity(Gravity.CENTER);
            title.setText(year + "年" + month + "月");
            root.addView(title);
        }
        LinearLayout row = newRow(root);
        for (int i = 0; i < 7; i++) {
            // Rotates the labels to the start day, e.g. startDayOfWeek Calendar.MONDAY (2) gives
            // indexes 1..6 then 0, so the header reads 一 … 六 日.
            row.addView(newCell(WEEK_DAYS[(startDay - 1 + i) % 7]), cellParams());
        }

        dayViews.clear();
        days.clear();
        // Clearing first zeroes the time fields, so every stored Date is local midnight of its
        // day.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Blank cells before day 1, e.g. a month starting on Wednesday (4) with a Sunday start (1)
        // gives (4 - 1 + 7) % 7 = 3; with a Monday start (2) it gives 2.
        int blanks = (calendar.get(Calendar.DAY_OF_WEEK) - startDay + 7) % 7;
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int cell = 0; cell < blanks + dayCount; cell++) {
            // A new row starts every seven cells, counting the leading blanks.
            if (cell % 7 == 0) {
                row = newRow(root);
            }
            TextView view = newCell(cell < blanks ? "" : String.valueOf(cell - blanks + 1));
            row.addView(view, cellParams());
            if (cell >= blanks) {
                // days and dayViews grow together, one entry per real day, and blank cells are
                // never added or clickable.
                days.add(calendar.getTime());
                dayViews.add(view);
                view.setOnClickListener(this);
                calendar.add(Calendar.DATE, 1);
            }
        }
        // Pads the last row so its cells keep the same width as full rows.
        while (row.getChildCount() < 7) {
            row.addView(newCell(""), cellParams());
        }
        // Paints the dates that were set before the view was created.
        refreshView();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (listener != null) {
            listener.onCaldroidViewCreated();
        }
    }

    private LinearLayout newRow(LinearLayout root) {
        LinearLayout row = new LinearLayout(getActivity());
        root.addView(row);
        return row;
    }

    private TextView newCell(String text) {
        TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    private LinearLayout.LayoutParams cellParams() {
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1);
        params.setMargins(4, 4, 4, 4);
        return params;
    }

    /**
     * Compares formatted yyyy-MM-dd strings, so the time of day in a Date is ignored.
     */
    private boolean contains(List<Date> dates, String day) {
        for (Date date : dates) {
            if (day.equals(dayFormat.format(date))) {
                return true;
            }
        }
        return false;
    }

    /** Draws the day cells again from the current dates. */
    public void refreshView() {
        String today = dayFormat.format(new Date());
        for (int i = 0; i < dayViews.size(); i++) {
            TextView view = dayViews.get(i);
            String day = dayFormat.format(days.get(i));
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            view.setTextColor(Color.DKGRAY);
            // Order decides overlaps: signed, or today when signedToday, is filled; otherwise
            // today is outlined even if listed as missed; then missed days are grey; any other day
            // has no background.
            if (contains(signedDates, day) || (signedToday && day.equals(today))) {
                shape.setColor(SIGNED_COLOR);
                view.setTextColor(Color.WHITE);
            } else if (day.equals(today)) {
                shape.setStroke(2, SIGNED_COLOR);
            } else if (contains(unsignedDates, day)) {
                shape.setColor(Color.LTGRAY);
            } else {
                shape = null;
            }
            view.setBackgroundDrawable(shape);
        }
    }

    @Override
    public void onClick(View v) {
        int index = dayViews.indexOf(v);
        if (index >= 0 && listener != null) {
            listener.onSelectDate(days.get(index), v);
        }
    }
}
