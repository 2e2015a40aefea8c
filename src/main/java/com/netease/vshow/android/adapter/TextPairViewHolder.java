/*
 * Caches a primary and a secondary text view for one row, plus its LiveChatAdapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

class TextPairViewHolder {
	public TextView primaryText;
	TextView secondaryText;

	final LiveChatAdapter adapter;

	TextPairViewHolder(LiveChatAdapter liveChatadapter) {
		adapter = liveChatadapter;
	}
}
