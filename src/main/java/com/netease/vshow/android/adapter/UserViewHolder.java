/*
 * Caches the avatar, name and level icon views of one UserListAdapter row so that rebinding a
 * recycled row skips lookups.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

class UserViewHolder {

	CircleImageView avatar;
	TextView name;
	ImageView levelIcon;
	final UserListAdapter adapter;

	UserViewHolder(UserListAdapter adapter){
		this.adapter=adapter;
	}
}
