/*
 * Shows exactly one adapter page as the only child of the frame and swaps it for the neighbouring
 * page after a vertical swipe. Touch handling measures the swipe from the down position, showPage
 * replaces the child and starts a flip in the matching direction, and the listener is told only
 * for animated turns. A data-set observer keeps the shown index inside the adapter's range when
 * its data change. onPause and onResume toggle a flag that blocks swipes, so the host calls them
 * from its own lifecycle.
 */
package com.netease.vshow.android.lib.flipview.flip;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows one page of an adapter at a time. A vertical swipe flips to the next page (up) or the
 * previous one (down); the new page turns in around its horizontal middle.
 */
public class FlipViewController extends FrameLayout {

    private static final int DURATION = 300;

    private Adapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Clamps the index, e.g. position 5 with the count dropping to 3 shows page 2; with no
            // items the index is 0 and showPage clears the frame.
            showPage(Math.min(position, Math.max(adapter.getCount() - 1, 0)), 0);
        }
    };
    private ViewFlipListener listener;
    private View current;
    private int position;
    private boolean paused;
    private float downY;

    public FlipViewController(Context context) {
        super(context);
    }

    public FlipViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Listener for page turns. */
    public void setOnViewFlipListener(ViewFlipListener listener) {
        this.listener = listener;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        // A new adapter always starts at its first page, without animation.
        position = 0;
        showPage(0, 0);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Resumes page turning (the host's onResume). */
    public void onResume() {
        paused = false;
    }

    /** Stops any flip and ignores swipes until onResume() (the host's onPause). */
    public void onPause() {
        paused = true;
        if (current != null) {
            current.animate().cancel();
            current.setRotationX(0);
        }
    }

    /** Shows the page at index; direction 1 flips forward, -1 back, 0 without animation. */
    private void showPage(int index, int direction) {
        // Each page is a fresh adapter view (convertView null), added in place of the old one.
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            current = null;
            return;
        }
        position = index;
        current = adapter.getView(index, null, this);
        addView(current, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (direction != 0) {
            // A forward flip starts the new page at 90 degrees, a backward one at -90, and both
            // turn to 0.
            current.setRotationX(direction * 90);
            current.animate().rotationX(0).setDuration(DURATION);
            if (listener != null) {
                listener.onViewFlipped(current, index);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        // Claims the gesture from children only after a vertical move passes the touch slop, so
        // plain taps still reach the page.
        return !paused && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                // The swipe must exceed an eighth of the height, e.g. more than 100 px on an 800
                // px view; a finger moving up (dy < 0) goes to the next page.
                if (!paused && adapter != null && Math.abs(dy) > getHeight() / 8f) {
                    int next = dy < 0 ? position + 1 : position - 1;
                    // Swipes past the first or last page do nothing.
                    if (next >= 0 && next < adapter.getCount()) {
                        showPage(next, dy < 0 ? 1 : -1);
                    }
                }
                return true;
            // Consuming every event keeps the gesture here so that the up event arrives.
            default:
                return true;
        }
    }
}
