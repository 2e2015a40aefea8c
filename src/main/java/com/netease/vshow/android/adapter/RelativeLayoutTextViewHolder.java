/*
 * Caches a row's root relative layout, its inner linear layout and one text view, plus the owning
 * LiveChatAdapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RelativeLayoutTextViewHolder {
	public RelativeLayout root;
	public LinearLayout layout;
	public TextView textView;
	final LiveChatAdapter adapter;

	RelativeLayoutTextViewHolder(LiveChatAdapter liveChatadapter) {
		adapter = liveChatadapter;
	}
}
