/*
 * Caches the image, name and info views of one MemberVipAdapter row for reuse.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MemberVipViewHolder {

	final MemberVipAdapter adapter;
	ImageView image;
	TextView name;
	TextView info;

	MemberVipViewHolder(MemberVipAdapter adapter) {
		this.adapter = adapter;
	}
}
