package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of a special, guest or ordinary audience row of AudienceListAdapter.
 */
class ItemViewHolder {

	TextView nick;
	ImageView level;
	ImageView divider;
	final AudienceListAdapter adapter;

	ItemViewHolder(AudienceListAdapter adapter) {
		this.adapter = adapter;
	}
}
