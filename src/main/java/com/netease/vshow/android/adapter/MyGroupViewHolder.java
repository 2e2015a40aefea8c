package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

/**
 * Caches one group row of MyGroupListAdapter in the row's tag.
 */
class MyGroupViewHolder {

	CircleImageView avatar;
	TextView name;
	View divider1;
	View divider2;
	final MyGroupListAdapter adapter;

	MyGroupViewHolder(MyGroupListAdapter adapter) {
		this.adapter = adapter;
	}
}
