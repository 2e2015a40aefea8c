package com.netease.vshow.android.view;

/**
 * Scroll position changes of BaseHorizontalScrollView, as View.onScrollChanged gives them.
 */
public interface ScrollListener {

	void onScrollChanged(int l, int t, int oldl, int oldt);
}
