/*
 * Decides for each touch gesture whether it slides a row sideways or is left to the normal list
 * handling. down records the start point, the row under it and that row's scroll, and closes any
 * other open row. isSideways decides when a move becomes a swipe; after that, moves scroll the row
 * and the release snaps it open or shut. openView remembers the one row left open.
 */
package com.netease.vshow.android.lib.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows slide left to show a menu of buttons made by a SwipeMenuCreator. Letting
 * go past half the menu width leaves it open; a tap on another row closes it.
 */
public class SwipeMenuListView extends ListView {

    SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    private SwipeMenuLayout touchView;
    /**
     * The row left open by the last swipe; the next touch on any other row or on empty space
     * closes it.
     */
    private SwipeMenuLayout openView;
    private int touchPosition;
    /**
     * The row's scroll when the finger went down, so dragging an already open row continues from
     * its open position.
     */
    private int startScroll;
    private float downX;
    private float downY;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(this, adapter));
    }

    final void onMenuItemClick(SwipeMenuLayout layout, int index) {
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(layout.position, layout.menu, index);
        if (!keepOpen) {
            layout.close();
        }
    }

    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        // Off any row, pointToPosition gives INVALID_POSITION, the child lookup then yields null
        // and touchView stays null, so no swipe can start.
        touchPosition = pointToPosition((int) downX, (int) downY);
        View child = getChildAt(touchPosition - getFirstVisiblePosition());
        touchView = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        if (openView != null && openView != touchView) {
            openView.close();
            openView = null;
        }
        startScroll = touchView != null ? touchView.getScrollX() : 0;
    }

    private boolean isSideways(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return touchView != null && touchView.getMenuWidth() > 0
                && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down can arrive here and again in onTouchEvent; running down twice sets the same
        // values.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSideways(ev)) {
            // Returning true takes the rest of the gesture from the child row, so later events
            // reach this list's onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isSideways(ev)) {
                    swiping = true;
                    // Keeps enclosing views from taking the rest of this sideways gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (swipeListener != null) {
                        swipeListener.onSwipeStart(touchPosition);
                    }
                    // The list stops its own press and scroll handling for this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Leftward finger travel scrolls the row: with the finger down at x 300 and
                    // startScroll 0, a move to x 260 scrolls the row by 40.
                    touchView.swipeTo(startScroll + (int) (downX - ev.getX()));
                    // Not passing the move on keeps the list from scrolling vertically during the
                    // swipe.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // The row opens only past half the menu: with a 200 px menu, a scroll of 101
                    // opens it and 100 closes it.
                    boolean open = touchView.getScrollX() > touchView.getMenuWidth() / 2;
                    if (open) {
                        touchView.open();
                        openView = touchView;
                    } else {
                        touchView.close();
                    }
                    if (swipeListener != null) {
                        swipeListener.onSwipeEnd(touchPosition, !open);
                    }
                    // The event is consumed so that the release of a swipe is not taken as a tap
                    // on the row.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
