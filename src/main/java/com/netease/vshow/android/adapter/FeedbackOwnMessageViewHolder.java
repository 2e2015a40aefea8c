/*
 * Holds the views of one own-message row; it is stored as the row's tag so getView can rebind them
 * without searching the layout again.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FeedbackOwnMessageViewHolder
{
	public ImageView avatar;
	public TextView sendTime;
	public TextView content;
	public ImageView sendStateSign;
	public LinearLayout contentLayout;
	final FeedbackMessageAdapter adapter;

	FeedbackOwnMessageViewHolder(FeedbackMessageAdapter adapter)
	{
		this.adapter = adapter;
	}
}
