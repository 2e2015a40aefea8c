/*
 * Caches one image view, three text views, a button and a frame layout, together with the
 * UserItemAdapter that created the holder.
 */
package com.netease.vshow.android.adapter;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class DialogViewHolder {
	final UserItemAdapter  owner;
	ImageView icon;
	TextView title;
	TextView message;
	TextView info;
	Button confirmButton;
	FrameLayout container;
	
	DialogViewHolder(UserItemAdapter owner) {
		this.owner = owner;
	}

	
	
}
