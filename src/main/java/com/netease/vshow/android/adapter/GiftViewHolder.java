/*
 * Caches one gift view's child views in its tag, so GiftAdapter.getView can rebind a recycled view
 * without looking them up again.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GiftViewHolder {

	ImageView icon;

	TextView name;

	TextView price;

	ImageView cornerTag;

	ImageView topLine;

	ImageView rightLine;

	ImageView selectedIcon;

	final GiftAdapter adapter;

	GiftViewHolder(GiftAdapter adapter) {
		this.adapter = adapter;
	}
}
