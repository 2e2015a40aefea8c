/*
 * Pull-to-refresh scroll view whose content is a StickyScrollView. On reset it searches once for
 * children tagged with text containing hide_search. After a pull from the start, it then
 * smooth-scrolls the content down by the first match's height. smoothScrollToSticky scrolls to a
 * target and posts PullRefreshRunnable on the content's handler; during a refresh it cancels that
 * post and completes the refresh instead.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;

/**
 * 支持悬停功能的PullToRefreshScrollView，包含悬停单元不为空时刷新后滚动到悬停单元下方
 */
public class PullToRefreshStickyScrollView extends PullToRefreshScrollView {
    /**
     * Children tagged with text containing "hide_search", found on the first onReset() call and kept
     * after that.
     */
    private final ArrayList<View> stickyViews = new ArrayList<View>();
    /**
     * A single shared instance, so removeCallbacks in smoothScrollToSticky cancels exactly the
     * runnable posted earlier.
     */
    private final Runnable stickyRunnable = new PullRefreshRunnable(
            PullToRefreshStickyScrollView.this);

    public PullToRefreshStickyScrollView(Context context) {
        super(context);
    }

    public PullToRefreshStickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshStickyScrollView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public PullToRefreshStickyScrollView(Context context, PullToRefreshBase.Mode mode,
                                         PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }

    /**
     * Depth-first walk in child order. A child whose tag text matches is added and not searched
     * further, and other ViewGroup children are searched in turn. onReset passes this view, a
     * ViewGroup, so the else branch runs only when a non-ViewGroup is passed directly.
     */
    private void findStickyViews(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                String tag = getTagText(((ViewGroup) v).getChildAt(i));
                if (tag != null && tag.contains("hide_search")) {
                    stickyViews.add(((ViewGroup) v).getChildAt(i));
                } else if (((ViewGroup) v).getChildAt(i) instanceof ViewGroup) {
                    findStickyViews(((ViewGroup) v).getChildAt(i));
                }
            }
        } else {
            String tag = (String) v.getTag();
            if (tag != null && tag.contains("hide_search")) {
                stickyViews.add(v);
            }
        }
    }

    /**
     * A null tag becomes the text "null", so untagged children never match.
     */
    private String getTagText(View v) {
        return String.valueOf(v.getTag());
    }

    /**
     * Supplies a StickyScrollView as the scrollable content.
     */
    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new StickyScrollView(context, attrs);
    }

    /**
     * If isRefreshing() is false, runs stickyRunnable after 250 ms when the view is already scrolled, or at
     * once when it is at the top. Otherwise it cancels any pending run and calls onRefreshComplete().
     */
    public void smoothScrollToSticky(int x, int y) {
        if (!isRefreshing()) {
            int timeDelay = 0;
            if (getRefreshableView().getScrollY() != 0) {
                timeDelay = 250;
            }
            getRefreshableView().smoothScrollTo(x, y);
            // The content view's handler is null while it is not attached to a window, and then
            // nothing is posted.
            if (getRefreshableView().getHandler() != null) {
                getRefreshableView().getHandler().postDelayed(stickyRunnable, timeDelay);
            }
        } else {
            if (getRefreshableView().getHandler() != null) {
                getRefreshableView().getHandler().removeCallbacks(stickyRunnable);
            }
            onRefreshComplete();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        if (stickyViews != null) {
            // The search runs only while the list is empty. Once a view is found, later layout
            // changes are not picked up; if none is found, every reset searches again.
            if (stickyViews.size() == 0) {
                findStickyViews(this);
            }
            // Example: a first sticky view 120 px tall leaves the content at y=120 after a
            // pull-down refresh; pulls from the end do not scroll.
            if (stickyViews.size() > 0
                    && getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                getRefreshableView().smoothScrollTo(0, stickyViews
                        .get(0).getHeight());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取底部Loading View.
     */
    public LoadingLayout getStartLoadingLayout() {
        return getFooterLayout();
    }
}
