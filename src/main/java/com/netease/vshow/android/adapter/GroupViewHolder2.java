package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

/**
 * Caches one group row of GroupListAdapter2 in the row's tag.
 */
class GroupViewHolder2 {

	CircleImageView avatar;
	TextView name;
	View divider1;
	View divider2;
	final GroupListAdapter2 adapter;

	GroupViewHolder2(GroupListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
