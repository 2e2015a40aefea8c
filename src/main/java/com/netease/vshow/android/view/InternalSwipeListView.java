/*
 * Swipe-menu list that a pull-to-refresh owner wraps. It adds the owner's footer container once,
 * before the first adapter is set. Public empty-view requests go to the owner, while
 * setEmptyViewInternal reaches the list's own empty-view handling. Index errors raised while
 * drawing or dispatching touches are caught and printed instead of propagating.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.netease.vshow.android.lib.swipemenu.SwipeMenuListView;

public class InternalSwipeListView extends SwipeMenuListView implements com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor {

	final PullToRefreshSwipeListView owner;

	public InternalSwipeListView(PullToRefreshSwipeListView owner, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.owner = owner;
	}

	@Override
	public void setEmptyViewInternal(View emptyView) {
		// Calls the superclass directly, so the override of setEmptyView below, which would hand
		// the view back to the owner, is bypassed.
		super.setEmptyView(emptyView);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean dispatchTouchEvent = false;
		try {
			dispatchTouchEvent = super.dispatchTouchEvent(ev);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		// Stays false when the exception was caught, so the event is reported as not handled.
		return dispatchTouchEvent;
	}

	private boolean footerAdded = false;

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The flag stops a second footer from being added when setAdapter runs again. The footer
		// has to be added before super.setAdapter and is passed as not selectable.
		if (owner.footerContainer != null && !footerAdded) {
			this.addFooterView(owner.footerContainer, null, false);
			footerAdded = true;
		}

		super.setAdapter(adapter);
	}

	@Override
	public void setEmptyView(View emptyView) {
		owner.setEmptyView(emptyView);
	}
}
