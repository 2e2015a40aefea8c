/*
 * Grid that shows header views without adding them as children. Each header is measured by hand,
 * and the grid's top padding grows by its height to leave room. dispatchDraw then paints the
 * headers into that space after the grid content. The view is its own scroll listener, and
 * onScroll turns the first row's position into scrollOffset, which drawHeaders uses to move the
 * headers up as the grid scrolls.
 */
package com.netease.vshow.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;

public class HeaderGridView extends FixedGridView implements AbsListView.OnScrollListener {

	private Context context;

	private boolean headerVisible = false;

	private int scrollOffset;
	private int screenWidth = 0;
	
	/**
	 * Takes the current top padding while it is still 0. With a nonzero original padding, that is
	 * the padding before any header was added, which onScroll subtracts.
	 */
	private int headerTopPadding;

	private ArrayList<ListView.FixedViewInfo> headerViews = new ArrayList<ListView.FixedViewInfo>();
	private ArrayList<ListView.FixedViewInfo> footerViews = new ArrayList<ListView.FixedViewInfo>();

	public HeaderGridView(Context context) {
		super(context);
		init(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	private void relayout() {
		this.requestLayout();
		this.invalidate();
	}

	private void init(Context context) {
		this.context = context;
		// Registering itself as scroll listener is what keeps the drawn headers in step with the
		// grid.
		super.setOnScrollListener(this);
	}

	private void drawHeaders(Canvas canvas) {
		int translate = -scrollOffset;

		int saveCount = canvas.save();
		for (ListView.FixedViewInfo header : headerViews) {
			View v = header.view;
			// Translations accumulate. With headers of 100 and 50 px and scrollOffset 30, the
			// first is drawn at y = -30 and the second at -30 + 100 = 70.
			canvas.translate(0, translate);
			translate = v.getMeasuredHeight();
			v.draw(canvas);
		}
		canvas.restoreToCount(saveCount);

	}

	private void redraw() {
		this.invalidate();
	}

	private void measureHeader(View view) {
		boolean laidOut = view.getRight() != 0 || view.getLeft() != 0
				|| view.getTop() != 0 || view.getBottom() != 0;

		if (view.getMeasuredHeight() == 0 || !laidOut) {
			// Screen width is read once and cached; the cast requires the view's context to be an
			// Activity.
			if (this.screenWidth == 0) {
				DisplayMetrics dm = new DisplayMetrics();
				((Activity) this.getContext()).getWindowManager()
						.getDefaultDisplay().getMetrics(dm);
				screenWidth = dm.widthPixels;
			}
			// Width at most the screen width and height unconstrained, so the header reports its
			// natural height.
			view.measure(MeasureSpec.makeMeasureSpec(screenWidth,
					MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED));
			view.layout(0, (this.getHeadersHeight()), view.getMeasuredWidth(),
					this.getHeadersHeight() + view.getMeasuredHeight());
		}
	}

	private int getHeadersHeight() {
		int height = 0;
		for (ListView.FixedViewInfo header : headerViews) {
			height += header.view.getMeasuredHeight();
		}
		return height;
	}

	public void addHeaderView(View view) {
		addHeaderView(view, null, false);
	}
	public void addHeaderView(View view, Object data, boolean isSelectable) {
        // FixedViewInfo is an inner class of ListView, so a temporary ListView serves as its
        // enclosing instance. Only view is read in this class.
        ListView.FixedViewInfo info = new ListView(getContext()).new FixedViewInfo();
        info.view = view;
        info.data = data;
        info.isSelectable = isSelectable;
        headerViews.add(info);
		
		measureHeader(view);

		int top = this.getPaddingTop();
		if (headerTopPadding == 0) {
			headerTopPadding = top;
		}

		// Adding the header's height to the top padding pushes the first grid row below the
		// headers; padding 10 plus a 150 px header gives 160.
		this.setPadding(this.getPaddingLeft(), top + view.getMeasuredHeight(),
				this.getPaddingRight(), this.getPaddingBottom());

		relayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		drawHeaders(canvas);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (getAdapter() != null) {
			final int count = this.getChildCount();
			int headersHeight = getHeadersHeight();

			if (count > 0 && firstVisibleItem == 0) {
				final View topChild = getChildAt(0);
				// Example: headers 150 px, headerTopPadding 10 and first child top 160 give 0, the
				// unscrolled state. A first child top of 120 gives 40, so the headers move up 40
				// px.
				scrollOffset = headersHeight + headerTopPadding
						- topChild.getTop();

				if (topChild.getTop() >= 0) {
					headerVisible = true;
				} else {
					headerVisible = false;
				}
			} else {
				headerVisible = false;
			}
			// Repaints only while the first item's top is on screen; otherwise scrollOffset keeps
			// its last value.
			if (headerVisible) {
				redraw();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
