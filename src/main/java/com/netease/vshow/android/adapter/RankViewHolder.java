/*
 * Caches the rank number, avatar, avatar frame, amount and nick views of one RankAdapter row so
 * that recycled rows skip view lookups.
 */
package com.netease.vshow.android.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

class RankViewHolder {

	TextView level;
	CircleImageView avatar;
	FrameLayout avatarContainer;
	TextView amount;
	TextView nickName;
	final RankAdapter adapter;
	

	RankViewHolder(RankAdapter adapter){
		this.adapter=adapter;
	}
}
