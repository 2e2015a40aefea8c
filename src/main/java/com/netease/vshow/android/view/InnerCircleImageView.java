package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * CircleImageView whose ring colour is set by the caller.
 */
public class InnerCircleImageView extends CircleImageView {

	public InnerCircleImageView(Context context) {
		super(context);
	}

	public InnerCircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCircleColor(int color) {
		borderPaint.setColor(color);
		invalidate();
	}
}
