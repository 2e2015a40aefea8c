/*
 * Caches a row's linear layout and its title and value text views, plus the LiveChatAdapter that
 * owns the holder.
 */
package com.netease.vshow.android.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class LinearTextViewHolder {
	public LinearLayout layout;
	public TextView titleText;
	public TextView valueText;
	final LiveChatAdapter adapter;

	LinearTextViewHolder(LiveChatAdapter liveChatadapter) {
		adapter = liveChatadapter;
	}
}
