/*
 * Caches a red packet result row's rank, nick and content views, together with its adapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

/**
 * 抢到红包list里item的ViewHolder
 */

public class RedPacketResultViewHolder {
	/** 从1开始的索引. */
	public TextView indexText;
	/** 领取红包人的昵称. */
	public TextView nickText;
	/** 领取红包的内容. */
	public TextView contentText;
	/**
	 * The adapter that created this holder; it is set once in the constructor.
	 */
	final RedPacketResultAdapter adapter;

	public RedPacketResultViewHolder(RedPacketResultAdapter adapter) {
		this.adapter = adapter;
	}
}
