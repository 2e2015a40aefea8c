/*
 * Caches the child views of one ranking row so PopularityRankAdapter.getView can refill a recycled
 * row directly. Among them is the avatar's container, whose background marks the top three.
 */
package com.netease.vshow.android.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

class PopularityRankViewHolder {
	final PopularityRankAdapter adapter;
	
	CircleImageView avatar;
	TextView rankView;
	TextView nickView;
	TextView countView;
	ImageView levelView;
	ImageView liveView;
	FrameLayout avatarContainer;
	
	PopularityRankViewHolder(PopularityRankAdapter adapter) {
		this.adapter = adapter;
	}
}
