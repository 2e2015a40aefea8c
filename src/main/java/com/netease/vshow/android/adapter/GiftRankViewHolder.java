/*
 * Holds the child views of one gift-rank row so GiftRankAdapter.getView can refill a recycled row
 * without searching its layout again; the fields are set once, when the row is inflated.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.view.InnerCircleImageView;

class GiftRankViewHolder {
	final GiftRankAdapter adapter;
	
	CircleImageView avatar;
	TextView rankView;
	TextView nickView;
	ImageView levelView;
	TextView countView;
	InnerCircleImageView giftImage;
	TextView nameView;
	
	GiftRankViewHolder(GiftRankAdapter adapter) {
		this.adapter = adapter;
	}
}
