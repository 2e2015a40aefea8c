/*
 * Caches a row's root relative layout and its title and value text views, together with the owning
 * LiveChatAdapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class TwoTextViewHolder {
	public RelativeLayout root;
	public TextView titleText;
	public TextView valueText;
	final LiveChatAdapter adapter;

	TwoTextViewHolder(LiveChatAdapter liveChatadapter) {
		adapter = liveChatadapter;
	}
}
