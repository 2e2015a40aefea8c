/*
 * Caches the avatar, name and member-size views of one group row so that GroupListAdapter can
 * rebind it without new lookups.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

public class GroupViewHolder {

	CircleImageView avatar;
	TextView name;
	TextView memberCount;
	TextView maxSize;
	final GroupListAdapter adapter;
	

	public GroupViewHolder(GroupListAdapter adapter) {
		this.adapter=adapter;
	}
}
