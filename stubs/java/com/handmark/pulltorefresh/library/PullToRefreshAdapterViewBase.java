// Stands in for the pull-to-refresh library's PullToRefreshAdapterViewBase: pull-to-refresh around a list or grid.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshAdapterViewBase(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public Orientation q() {
		return Orientation.VERTICAL;
	}

	/** setAdapter */
	public void a(ListAdapter adapter) {
		a.setAdapter(adapter);
	}

	/** setOnItemClickListener */
	public void a(AdapterView.OnItemClickListener listener) {
		a.setOnItemClickListener(listener);
	}

	/** setEmptyView */
	public void a(View emptyView) {
		if (a instanceof EmptyViewMethodAccessor) {
			((EmptyViewMethodAccessor) a).setEmptyViewInternal(emptyView);
		} else {
			a.setEmptyView(emptyView);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		if (a.getChildCount() == 0) {
			return true;
		}
		return a.getFirstVisiblePosition() == 0 && a.getChildAt(0).getTop() >= a.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		int count = a.getChildCount();
		if (count == 0) {
			return true;
		}
		return a.getLastVisiblePosition() == a.getCount() - 1
				&& a.getChildAt(count - 1).getBottom() <= a.getHeight() - a.getPaddingBottom();
	}
}
