/*
 * Caches a chat row's root and inner layouts and its title, left and right text views, together
 * with the LiveChatAdapter that created the holder.
 */
package com.netease.vshow.android.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ChatRowViewHolder {
	public RelativeLayout root;
	public LinearLayout layout;
	public TextView titleText;
	public TextView leftText;
	public TextView rightText;
	final LiveChatAdapter adapter;

	ChatRowViewHolder(LiveChatAdapter liveChatadapter) {
		adapter = liveChatadapter;
	}
}
