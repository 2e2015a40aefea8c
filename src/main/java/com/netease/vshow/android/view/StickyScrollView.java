package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView whose descendants tagged with a text containing "sticky" stay pinned at the top once
 * they scroll past it. The latest one passed is drawn over the content.
 */
public class StickyScrollView extends ScrollView {

	private final List<View> stickyViews = new ArrayList<View>();

	public StickyScrollView(Context context) {
		super(context);
	}

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		stickyViews.clear();
		if (getChildCount() > 0) {
			findStickyViews(getChildAt(0));
		}
	}

	private void findStickyViews(View view) {
		Object tag = view.getTag();
		if (tag != null && String.valueOf(tag).contains("sticky")) {
			stickyViews.add(view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				findStickyViews(group.getChildAt(i));
			}
		}
	}

	/** Top of a descendant in the coordinates of the scrolled content. */
	private int topInContent(View view) {
		int top = 0;
		for (View v = view; v != this && v != null; v = (View) v.getParent()) {
			top += v.getTop();
			if (!(v.getParent() instanceof View)) {
				break;
			}
		}
		return top;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View pinned = null;
		for (View view : stickyViews) {
			if (view.getVisibility() == VISIBLE && topInContent(view) <= getScrollY()) {
				pinned = view;
			}
		}
		if (pinned != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getScrollY());
			canvas.clipRect(0, 0, pinned.getWidth(), pinned.getHeight());
			pinned.draw(canvas);
			canvas.restore();
		}
	}
}
