/*
 * Caches the image, name, selection mark and right divider views of one LuckyMoneyAdapter row.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The ViewHolder of LuckyMoneyAdapter.
 */
class LuckyMoneyViewHolder {
	final LuckyMoneyAdapter adapter;
	ImageView image;
	TextView nameText;
	ImageView selectedImage;
	ImageView rightLine;

	LuckyMoneyViewHolder(LuckyMoneyAdapter adapter) {
		this.adapter = adapter;
	}
}
