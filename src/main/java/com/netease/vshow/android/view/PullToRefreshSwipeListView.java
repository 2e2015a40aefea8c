/*
 * Pull-to-refresh wrapper around a SwipeMenuListView that can show its loading indicator inside
 * the list. When loading views are enabled, handleStyledAttributes builds header and footer
 * LoadingLayouts in FrameLayouts and adds the header to the list. onRefreshing hides the outer
 * indicator, shows the in-list one for the current mode and scrolls to it, and onReset swaps them
 * back. createLoadingLayoutProxy includes the in-list layouts, so calls through the proxy reach
 * them too.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.netease.vshow.android.lib.swipemenu.SwipeMenuListView;

/**
 * 支持Swipe滑动菜单的PullToRefreshListView.
 * 
 * 加载和刷新时支持默认的Header&Footer
 */
public class PullToRefreshSwipeListView extends
		PullToRefreshAdapterViewBase<SwipeMenuListView> {

	/**
	 * In-list indicator copies, created only when loadingViewsEnabled; every method that uses them
	 * checks that flag first.
	 */
	private LoadingLayout headerLoadingLayout, footerLoadingLayout;
	private boolean loadingViewsEnabled;
	FrameLayout footerContainer;

	public PullToRefreshSwipeListView(Context context) {
		super(context);
	}

	public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshSwipeListView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
	}

	public PullToRefreshSwipeListView(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
		return PullToRefreshBase.Orientation.VERTICAL;
	}

	@Override
	protected void handleStyledAttributes(TypedArray attrs) {
		super.handleStyledAttributes(attrs);

		// Attribute index 14 defaults to true, so in-list loading views are on unless the layout
		// turns them off.
		loadingViewsEnabled = attrs.getBoolean(14, true);
		if (loadingViewsEnabled) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
			FrameLayout headerContainer = new FrameLayout(getContext());
			headerLoadingLayout = createLoadingLayout(getContext(), PullToRefreshBase.Mode.PULL_FROM_START, attrs);
			headerLoadingLayout.setVisibility(View.GONE);
			headerContainer.addView(headerLoadingLayout, lp);
			// Added as a header row that cannot be selected; ListView includes header rows in
			// getCount, which onRefreshing and onReset use for positions.
			mRefreshableView.addHeaderView(headerContainer, null,
					false);
			footerContainer = new FrameLayout(getContext());
			footerLoadingLayout = createLoadingLayout(getContext(), PullToRefreshBase.Mode.PULL_FROM_END, attrs);
			footerLoadingLayout.setVisibility(View.GONE);
			footerContainer.addView(footerLoadingLayout, lp);
			// Calls setScrollingWhileRefreshingEnabled(true) only when attribute 13 is not set, so an explicit value is left alone.
			if (!attrs.hasValue(13)) {
				setScrollingWhileRefreshingEnabled(true);
			}
		}
	}

	@Override
	protected void onRefreshing(boolean doScroll) {
		ListAdapter adapter = mRefreshableView.getAdapter();
		// In any of these cases only the base class's refresh runs.
		if (!loadingViewsEnabled || !getShowViewWhileRefreshing()
				|| adapter == null || adapter.isEmpty()) {
			super.onRefreshing(doScroll);
			return;
		}
		// The base class is told not to scroll, because this method does its own scrolling below
		// when doScroll is set.
		super.onRefreshing(false);
		final LoadingLayout origLoadingView, listViewLoadingView, oppositeListViewLoadingView;
		final int selection, scrollToY;
		// MANUAL_REFRESH_ONLY is handled like a pull from the end, using the footer and the last
		// position.
		switch (getCurrentMode()) {
			case MANUAL_REFRESH_ONLY:
			case PULL_FROM_END:
				origLoadingView = getFooterLayout();
				listViewLoadingView = footerLoadingLayout;
				oppositeListViewLoadingView = headerLoadingLayout;
				selection = mRefreshableView.getCount() - 1;
				// Example: pulled from the start to scrollY -80 with an 80 px header, scrollToY is
				// 0, which removes the outer offset while the list selects the in-list header row.
				scrollToY = getScrollY() - getFooterSize();
				break;
			case PULL_FROM_START:
			default:
				origLoadingView = getHeaderLayout();
				listViewLoadingView = headerLoadingLayout;
				oppositeListViewLoadingView = footerLoadingLayout;
				selection = 0;
				scrollToY = getScrollY() + getHeaderSize();
				break;
		}
		// Set the Icon Layout visible and Opposite Layout Invisible
        origLoadingView.reset();
        origLoadingView.hideAllViews();
        oppositeListViewLoadingView.setVisibility(View.GONE);
        listViewLoadingView.setVisibility(View.VISIBLE);
        // Now show the ListView Loading Layout
        listViewLoadingView.refreshing();
        if (doScroll) {
            // Called before setHeaderScroll so that this scroll does not change the outer layouts'
            // visibility.
            disableLoadingLayoutVisibilityChanges();
            setHeaderScroll(scrollToY);
            mRefreshableView.setSelection(selection);
            smoothScrollTo(0);
        }
    }

	@Override
	protected LoadingLayoutProxy createLoadingLayoutProxy(boolean createIfNeeded,
			boolean lastItem) {
		LoadingLayoutProxy layoutProxy = super.createLoadingLayoutProxy(
				createIfNeeded, lastItem);
		if (loadingViewsEnabled) {
			PullToRefreshBase.Mode mode = getMode();
			// createIfNeeded controls the header and lastItem controls the footer, and each also
			// needs the mode to show that end.
			if (createIfNeeded && mode.showHeaderLoadingLayout()) {
				layoutProxy.addLayout(headerLoadingLayout);
			}
			if (lastItem && mode.showFooterLoadingLayout()) {
				layoutProxy.addLayout(footerLoadingLayout);
			}
		}
		return layoutProxy;
	}

	@Override
	protected SwipeMenuListView createRefreshableView(Context context,
			AttributeSet attrs) {
		SwipeMenuListView lv = createListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	protected SwipeMenuListView createListView(Context context, AttributeSet attrs) {
		SwipeMenuListView lv;
		// Devices on Gingerbread (API 9) or later get OverScrollSwipeListView; older ones get
		// InternalSwipeListView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			lv = new OverScrollSwipeListView(this, context, attrs);
		} else {
			lv = new InternalSwipeListView(this,context, attrs);
		}
		return lv;
	}

	@Override
	protected void onReset() {
		if(!loadingViewsEnabled) {
			super.onReset();
			return;
		}
		final LoadingLayout originalLoadingLayout, listViewLoadingLayout;
		final int selection, scrollToHeight;
		final boolean scroll;
		switch (getCurrentMode()) {
			case MANUAL_REFRESH_ONLY:
			case PULL_FROM_END:
				originalLoadingLayout = getFooterLayout();
				listViewLoadingLayout = footerLoadingLayout;
				selection = mRefreshableView.getCount() - 1;
                scrollToHeight = getFooterSize();
                // Scrolls back only when the list is within one row of the indicator. Example:
                // with 50 rows, selection is 49, so a last visible position of 48 scrolls and 47
                // does not.
                scroll = Math.abs(mRefreshableView
                        .getLastVisiblePosition() - selection) <= 1;
            break;
            case PULL_FROM_START:
            default:
                originalLoadingLayout = getHeaderLayout();
                listViewLoadingLayout = headerLoadingLayout;
                selection = 0;
                // Offsets the outer view by the indicator size, with the sign of that end
                // (negative for the header). The outer indicator then stands where the in-list one
                // was before super.onReset runs.
                scrollToHeight = -getHeaderSize();
                scroll = Math.abs(mRefreshableView
                        .getFirstVisiblePosition() - selection) <= 1;
                break;
        }
        // Undoes onRefreshing's changes only if the in-list layout is showing; otherwise only the
        // base reset runs.
        if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {
            originalLoadingLayout.showInvisibleViews();
            listViewLoadingLayout.setVisibility(View.GONE);
            if (scroll && getState() != PullToRefreshBase.State.MANUAL_REFRESHING) {
                mRefreshableView.setSelection(selection);
                setHeaderScroll(scrollToHeight);
            }
        }
        super.onReset();
    }
}
