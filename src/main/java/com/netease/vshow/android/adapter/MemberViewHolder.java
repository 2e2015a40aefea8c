package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

/**
 * Caches one member row of GroupMemberAdapter in the row's tag.
 */
class MemberViewHolder {

	CircleImageView avatar;
	TextView name;
	ImageView managerIcon;
	ImageView levelIcon;
	View divider1;
	View divider2;
	final GroupMemberAdapter adapter;

	MemberViewHolder(GroupMemberAdapter adapter) {
		this.adapter = adapter;
	}
}
