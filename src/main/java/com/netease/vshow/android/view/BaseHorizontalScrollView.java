/*
 * Passes each scroll change to at most one listener, after the base class has handled it.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports its scroll changes to a ScrollListener.
 */
public class BaseHorizontalScrollView extends HorizontalScrollView {

	private ScrollListener scrollListener;

	public BaseHorizontalScrollView(Context context) {
		super(context);
	}

	public BaseHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(ScrollListener listener) {
		// Replaces any earlier listener; null stops forwarding.
		scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Checked on every call, so the listener can be set or cleared at any time.
		if (scrollListener != null) {
			scrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
