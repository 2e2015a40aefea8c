package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a title and an icon view for a row of a ShareItemAdapter.
 */
class ChatMessageHolder {

	TextView titleText;
	ImageView iconImage;
	final ShareItemAdapter adapter;

	ChatMessageHolder(ShareItemAdapter adapter) {
		this.adapter = adapter;
	}

}
