/*
 * Holds the child views of one discover row; FindAdapter.getView stores it in the row's tag so
 * recycled rows skip repeated view lookups.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FindViewHolder {
	
	final FindAdapter adapter;

	ImageView icon;
	
	TextView text;

	ImageView tips;

	LinearLayout topBlankLayout;

	RelativeLayout contentLayout;
	
	LinearLayout middleLine;
	
	ImageView bottomLine;
	
	FindViewHolder(FindAdapter adapter) {
		this.adapter = adapter;
	}
}
