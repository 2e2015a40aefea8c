/*
 * Caches one gift row's image, name, price and tag views, plus the MallGiftAdapter that created
 * it.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MallGiftViewHolder {
	ImageView image;
	TextView nameText;
	TextView priceText;
	ImageView tagImage;
	final MallGiftAdapter adapter;

	MallGiftViewHolder(MallGiftAdapter adapter) {
		this.adapter = adapter;
	}
}
