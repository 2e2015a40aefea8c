/*
 * Zeroing borderWidth after the parent constructor overrides its 2dp value, so onDraw skips the
 * ring and only the circular clip remains.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * CircleImageView without the ring.
 */
public class CircleImageNoBorderView extends CircleImageView {

	public CircleImageNoBorderView(Context context) {
		super(context);
		borderWidth = 0;
	}

	public CircleImageNoBorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderWidth = 0;
	}
}
