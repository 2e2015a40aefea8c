/*
 * Adds pull-to-refresh and load-more to a ListView by tracking vertical finger travel. A drag down
 * at the top grows the header, and releasing it taller than headerHeight calls onRefresh. A drag
 * up at the last row, a tap on the footer, or reaching the last row with auto load on calls
 * onLoadMore. refreshing and loading stay set until the owner calls stopRefresh or stopLoadMore.
 */
package com.netease.vshow.android.lib.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Date;

/**
 * ListView with a pull-down "refresh" header and a "load more" footer. The owner gets
 * onRefresh / onLoadMore and ends each with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    /** Upward pull at the bottom, in pixels, that starts loading more. */
    private static final int PULL_LOAD_DISTANCE = 50;

    private XListViewListener listener;
    private AbsListView.OnScrollListener scrollListener;
    private XListViewHeader header;
    private XListViewFooter footer;
    private int headerHeight;
    private boolean footerAdded;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean autoLoadEnabled;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;
    private float pullUpDistance;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 60 dp in pixels, for example 120 at density 2. The header must pass this height to arm a
        // refresh, and it keeps this height while refreshing.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = new XListViewHeader(context);
        // The header is row 0 and cannot be selected, so getFirstVisiblePosition() == 0 below
        // means the header is on screen.
        addHeaderView(header, null, false);
        footer = new XListViewFooter(context);
        footer.setOnClickListener(this);
        footer.show(false);
        // The list listens to its own scrolling; the override below stores an outside listener
        // instead of replacing this one.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the adapter, so it stays the last row.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    public void setXListViewListener(XListViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable) {
            // Turning refresh off also collapses a header that is already pulled open.
            header.setVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        // show toggles only the footer's hint text; enabling also resets that text to the normal
        // hint.
        footer.show(enable);
        if (enable) {
            footer.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /** Same as setPullLoadEnable. */
    public void setLoadMoreEnabled(boolean enable) {
        setPullLoadEnable(enable);
    }

    /** Loads more as soon as the last row scrolls into view. */
    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnabled = enable;
    }

    public XListViewFooter getFooterView() {
        return footer;
    }

    public void setHeaderTimeVisibility(int visibility) {
        header.setTimeVisibility(visibility);
    }

    public void setHeaderTextColor(int color) {
        header.setTextColor(color);
    }

    public void stopRefresh() {
        // The time changes only when a refresh really ran, but the header is always reset and
        // collapsed, even a half-pulled one.
        if (refreshing) {
            refreshing = false;
            header.setTime(new Date());
        }
        header.setState(XListViewHeader.STATE_NORMAL);
        header.setVisibleHeight(0);
    }

    public void stopLoadMore() {
        // Clearing the flag lets a footer tap, a pull or auto load start the next load.
        loading = false;
        footer.setState(XListViewFooter.STATE_NORMAL);
    }

    private void startRefresh() {
        refreshing = true;
        header.setState(XListViewHeader.STATE_REFRESHING);
        // The header stays at its full height until stopRefresh collapses it.
        header.setVisibleHeight(headerHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Repeated triggers from onScroll call onLoadMore only once per load, because the call is
        // ignored while a load or a refresh is running.
        if (!pullLoadEnabled || loading || refreshing) {
            return;
        }
        loading = true;
        footer.setState(XListViewFooter.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        startLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used, and each move measures its distance from the previous
                // move, not from the down point.
                lastY = ev.getRawY();
                pullUpDistance = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Adding or lifting a finger makes the next move start from a new base instead of
                // jumping.
                lastY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // A downward pull at the top, or any move while the header is showing, resizes the
                // header; moving up shrinks it down to 0.
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (header.getVisibleHeight() > 0 || dy > 0)) {
                    // Half the finger distance, so the header trails the pull.
                    header.setVisibleHeight(header.getVisibleHeight() + (int) (dy / 2));
                    header.setState(header.getVisibleHeight() > headerHeight
                            ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
                    // Pins the list at the top and consumes the move so the list itself does not
                    // scroll.
                    setSelection(0);
                    return true;
                }
                // getCount() includes the header and footer, so this checks that the footer is in
                // view. Upward travel adds up: three moves of -20 give 60, past the 50 px
                // threshold.
                if (pullLoadEnabled && !loading && getLastVisiblePosition() == getCount() - 1 && dy < 0) {
                    pullUpDistance -= dy;
                    footer.setState(pullUpDistance > PULL_LOAD_DISTANCE
                            ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
                }
                break;
            default:
                // Up, cancel and any other action end the pull. A header taller than headerHeight
                // starts a refresh, a shorter one collapses, and a pull-up of more than 50 px asks
                // for more.
                lastY = -1;
                if (header.getVisibleHeight() > 0 && !refreshing) {
                    if (pullRefreshEnabled && header.getVisibleHeight() > headerHeight) {
                        startRefresh();
                    } else {
                        header.setVisibleHeight(0);
                    }
                }
                if (pullUpDistance > PULL_LOAD_DISTANCE) {
                    startLoadMore();
                }
                pullUpDistance = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The counts include the header and footer: with the first row at 5, 6 rows visible and 11
        // in all, the last row is showing.
        if (autoLoadEnabled && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
