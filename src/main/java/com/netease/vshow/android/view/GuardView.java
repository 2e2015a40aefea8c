/*
 * Horizontal LinearLayout whose two-argument constructor builds image-loader display options that
 * show one guard avatar drawable for empty, failed and in-progress loads, cached in memory and on
 * disk. The three-argument constructor only calls the superclass and leaves orientation and
 * options unset.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class GuardView extends LinearLayout {
	@SuppressWarnings("unused")
	private Context context;
	@SuppressWarnings("unused")
	private DisplayImageOptions imageOptions;
	
	public GuardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(HORIZONTAL);
		
		imageOptions = new DisplayImageOptions.Builder()
								 .showImageForEmptyUri(R.drawable.live_float_guard_avatar)
								 .showImageOnFail(R.drawable.live_float_guard_avatar)
								 .showImageOnLoading(R.drawable.live_float_guard_avatar)
								 .cacheInMemory(true)
								 .cacheOnDisk(true)
								 .build();
	}
	
	@SuppressLint("NewApi")
	public GuardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
