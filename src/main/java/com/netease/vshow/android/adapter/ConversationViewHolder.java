/*
 * Holds the views of one conversation row, so the adapter can take them from a recycled view's tag
 * instead of looking each one up again.
 */
package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

public class ConversationViewHolder {
	final ConversationAdapter adapter;
	CircleImageView avatar;
	TextView nameText;
	TextView contentText;
	TextView timeText;
	View badgeLayout;
	TextView badgeText;

	public ConversationViewHolder(ConversationAdapter adapter) {
		this.adapter = adapter;
	}
}
