package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class MallPropViewHolder {

	/**
	 * Row views are cached once, when the row is inflated.
	 */
	final MallPropAdapter adapter;
	ImageView image;
	TextView name;
	TextView price;
	TextView desc;
	ImageView divider;

	public MallPropViewHolder(MallPropAdapter adapter) {
		this.adapter = adapter;
	}
}
