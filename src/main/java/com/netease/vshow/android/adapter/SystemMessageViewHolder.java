/*
 * Holds the avatar, time and content views of one system-message row, kept as the row's tag for
 * reuse.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SystemMessageViewHolder
{
	public ImageView avatar;
	public TextView sendTime;
	public TextView content;
	final FeedbackMessageAdapter adapter;

	SystemMessageViewHolder(FeedbackMessageAdapter adapter)
	{
		this.adapter = adapter;
	}
}
