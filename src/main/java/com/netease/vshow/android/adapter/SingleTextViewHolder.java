/*
 * Caches a single text view for one row, together with the LiveChatAdapter that owns it.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

class SingleTextViewHolder {
	public TextView textView;
	final LiveChatAdapter adapter;

	SingleTextViewHolder(LiveChatAdapter liveChatadapter) {
		adapter = liveChatadapter;
	}
}
