/*
 * ViewPager whose swiping can be turned off with setScrollEnabled(false). Touch interception and
 * touch handling then both return false, so the pager ignores gestures and leaves them to other
 * views. Page changes made from code still work, and the one-argument setCurrentItem jumps to the
 * page without the smooth animation.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollableViewPager extends ViewPager {

    private boolean scrollEnabled = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item,false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item,smoothScroll);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.scrollEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollEnabled ? super.onTouchEvent(event) : false;
    }

    @Override
    public void scrollTo(final int x, final int y) {
        super.scrollTo(x, y);
    }
}
