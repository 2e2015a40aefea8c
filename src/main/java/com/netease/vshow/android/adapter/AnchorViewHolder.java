/*
 * Caches the child views of one anchor grid cell so that AnchorGridAdapter.getView can rebind a
 * recycled cell without looking them up again.
 */
package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AnchorViewHolder {

	ImageView cover;
	TextView name;
	TextView memberCount;
	TextView location;
	TextView tag;
	View tagView;
	final AnchorGridAdapter adapter;
	

	AnchorViewHolder(AnchorGridAdapter adapter) {
		this.adapter=adapter;
	}
}
