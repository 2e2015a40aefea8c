package com.netease.vshow.android.lib.inbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The scroll view behind the inboxes. While an inbox is open it stays still, so drags go to the
 * inbox.
 */
public class InboxBackgroundScrollView extends ScrollView {

    boolean locked;

    public InboxBackgroundScrollView(Context context) {
        super(context);
    }

    public InboxBackgroundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }
}
