package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a title and an icon view for a row of an IconTextListAdapter.
 */
class ChatMessageHolder {

	TextView titleText;
	ImageView iconImage;
	final IconTextListAdapter adapter;

	ChatMessageHolder(IconTextListAdapter adapter) {
		this.adapter = adapter;
	}

}
