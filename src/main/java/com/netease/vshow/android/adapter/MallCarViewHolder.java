/*
 * Caches a MallCarAdapter row's image, name, price and tag views for reuse.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MallCarViewHolder {
	final MallCarAdapter  adapter;
	ImageView image;
	TextView name;
	TextView price;
	ImageView tag;

	MallCarViewHolder(MallCarAdapter adapter) {
		this.adapter = adapter;
	}

}
