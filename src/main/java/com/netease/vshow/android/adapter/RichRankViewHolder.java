/*
 * Caches the child views of one wealth-level row so RichRankAdapter.getView can refill a recycled
 * row without searching its layout.
 */
package com.netease.vshow.android.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

class RichRankViewHolder {
	final RichRankAdapter adapter;

	CircleImageView avatar;
	TextView rankView;
	TextView nickView;
	ImageView levelView;
	FrameLayout avatarContainer;
	
	RichRankViewHolder(RichRankAdapter adapter) {
		this.adapter = adapter;
	}
}
