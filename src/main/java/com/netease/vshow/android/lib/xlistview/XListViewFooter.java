/*
 * Footer row of XListView showing one hint whose text follows the load-more state.
 */
package com.netease.vshow.android.lib.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Load-more footer of XListView. Hidden (no height) while loading more is off.
 */
public class XListViewFooter extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_LOADING = 2;

    private final TextView hintText;

    public XListViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        hintText = new TextView(context);
        // 12 dp of top and bottom padding, converted to pixels with the screen density.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        hintText.setPadding(0, padding, 0, padding);
        addView(hintText);
        setState(STATE_NORMAL);
    }

    void setState(int state) {
        // STATE_LOADING and STATE_READY each pick their own text; every other value shows the
        // default hint.
        hintText.setText(state == STATE_LOADING ? "正在加载..." : state == STATE_READY ? "松开载入更多" : "查看更多");
    }

    void show(boolean shown) {
        // Hides only the hint text; with GONE it takes no space, so the footer has no height.
        hintText.setVisibility(shown ? VISIBLE : GONE);
    }

    public void setHintTextColor(int color) {
        hintText.setTextColor(color);
    }
}
