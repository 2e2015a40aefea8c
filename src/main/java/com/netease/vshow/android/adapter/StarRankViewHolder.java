/*
 * Caches the child views of one ranking row, including the live marker and avatar container, so
 * StarRankAdapter.getView can refill a recycled row directly.
 */
package com.netease.vshow.android.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

class StarRankViewHolder {
	final StarRankAdapter adapter;

	CircleImageView avatar;
	TextView rankView;
	TextView nickView;
	ImageView levelView;
	ImageView liveView;
	FrameLayout avatarContainer;
	
	StarRankViewHolder(StarRankAdapter adapter) {
		this.adapter = adapter;
	}
}
