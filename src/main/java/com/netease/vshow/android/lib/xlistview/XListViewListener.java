package com.netease.vshow.android.lib.xlistview;

/**
 * Receives the pull gestures of an XListView.
 */
public interface XListViewListener {

    /** The header was pulled past its height and released. */
    void onRefresh();

    /** The footer was tapped, pulled up, or reached with auto load on. */
    void onLoadMore();
}
