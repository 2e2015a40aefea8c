/*
 * Header row of XListView whose height the list sets directly while handling a pull, and whose
 * texts show the pull state and the last refresh time. The height lives in the header's layout
 * params, starts at 0, and onMeasure forces exactly that height.
 */
package com.netease.vshow.android.lib.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pull-down header of XListView: a hint and the last refresh time. Its height follows the pull.
 */
public class XListViewHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_REFRESHING = 2;

    private final TextView hintText;
    private final TextView timeText;

    public XListViewHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // The height starts at 0, so the header stays hidden until it is pulled.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        // 10 dp of top and bottom padding; with bottom gravity, the texts appear from the bottom
        // edge as the header grows.
        setPadding(0, padding, 0, padding);
        hintText = new TextView(context);
        timeText = new TextView(context);
        timeText.setTextSize(12);
        addView(hintText);
        addView(timeText);
        setState(STATE_NORMAL);
        setTime(new Date());
    }

    void setState(int state) {
        // STATE_REFRESHING and STATE_READY each pick their own text; any other value shows the
        // default pull hint.
        hintText.setText(state == STATE_REFRESHING ? "正在刷新..." : state == STATE_READY ? "松开刷新数据" : "下拉刷新");
    }

    void setTime(Date date) {
        // Shows hours and minutes on a 24-hour clock.
        timeText.setText("最近更新: " + new SimpleDateFormat("HH:mm").format(date));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ListView measures a row of height 0 as wrap content; the header is only as tall as the pull.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getVisibleHeight(), MeasureSpec.EXACTLY));
    }

    void setVisibleHeight(int height) {
        // Negative heights are clamped to 0, so shrinking past the top just hides the header.
        getLayoutParams().height = Math.max(height, 0);
        requestLayout();
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    void setTextColor(int color) {
        hintText.setTextColor(color);
        timeText.setTextColor(color);
    }

    void setTimeVisibility(int visibility) {
        timeText.setVisibility(visibility);
    }
}
