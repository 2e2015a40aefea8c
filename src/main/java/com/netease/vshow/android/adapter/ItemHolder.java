/*
 * Caches the image, text, badge and container views of one grid item, plus the
 * MainAnchorGridAdapter that made it.
 */
package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
	final MainAnchorGridAdapter adapter;
	ImageView image;
	TextView title;
	TextView subtitle;
	TextView count;
	ImageView icon;
	TextView label;
	View container2;
	ImageView badge;

	ItemHolder(MainAnchorGridAdapter adapter) {
		this.adapter = adapter;
	}
}
