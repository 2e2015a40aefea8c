/*
 * Hosts a vertical column of rows inside a ScrollView as the content of an inbox layout. After
 * inflation, every child declared in the layout after the first is moved into that column. Touches
 * are watched on their way down so that a tap landing on a visible row reports the row and its
 * index. The ScrollView still receives every event, so scrolling works as usual. An optional
 * action listener hears when the inbox closes.
 */
package com.netease.vshow.android.lib.inbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.netease.vshow.android.lib.inbox.listener.InboxItemListener;

/**
 * Inbox whose content is a scrolling column of rows, the children given in the layout.
 */
public class InboxLayoutScrollView extends InboxLayoutBase<ScrollView> {

    /**
     * Vertical LinearLayout built in createContent; it is the ScrollView's only child and holds
     * the rows that item taps are matched against.
     */
    private LinearLayout rows;
    private InboxItemListener itemListener;
    private InboxActionListener closeListener;
    /**
     * Finger position at ACTION_DOWN, kept to tell a tap from a drag.
     */
    private float downX;
    private float downY;
    /**
     * True once the finger has moved more than the touch slop since the last ACTION_DOWN.
     */
    private boolean moved;

    public InboxLayoutScrollView(Context context) {
        super(context, null);
    }

    public InboxLayoutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    ScrollView createContent(Context context) {
        ScrollView scrollView = new ScrollView(context);
        // The column must exist before onFinishInflate runs, because that method moves children
        // into it.
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rows);
        return scrollView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from the layout move into the scrolling column.
        while (getChildCount() > 1) {
            // Index 1 is always taken, because each removal shifts the next child into that slot;
            // the child at index 0 stays in place.
            View child = getChildAt(1);
            removeViewAt(1);
            rows.addView(child);
        }
    }

    public void setInboxItemListener(InboxItemListener listener) {
        itemListener = listener;
    }

    public void setInboxActionListener(InboxActionListener listener) {
        closeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch slop is the system distance in pixels below which a move still counts as a tap.
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            moved = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop)) {
            // Crossing the slop on either axis marks the gesture as a drag, so the matching
            // ACTION_UP reports no item.
            moved = true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && itemListener != null && !moved) {
            // Converts the touch into the column's coordinates by removing the content's
            // translation and adding its scroll. For example, a touch at y=250 with translation
            // 100 and scroll 300 gives 450.
            float y = ev.getY() - content.getTranslationY() + content.getScrollY();
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                // Rows that are not VISIBLE are skipped; the first row whose top-inclusive,
                // bottom-exclusive span holds y is reported with its index in the column, and the
                // search stops there.
                if (row.getVisibility() == VISIBLE && y >= row.getTop() && y < row.getBottom()) {
                    itemListener.onItemSelected(new InboxItem(row, i));
                    break;
                }
            }
        }
        // Runs after the item check and for every event, so the ScrollView and the rows still get
        // the full gesture.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    void onClosed() {
        if (closeListener != null) {
            closeListener.onClick();
        }
    }
}
