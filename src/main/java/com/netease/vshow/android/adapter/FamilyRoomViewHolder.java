/*
 * Holds the views of one family room grid cell; FamilyRoomAdapter finds them once and stores the
 * holder as the cell's tag for reuse.
 */
package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FamilyRoomViewHolder {

	ImageView coverImage;
	TextView nameText;
	TextView memberCountText;
	TextView anchorCountText;
	ImageView liveIcon;
	ImageView  badgeImage;
	View huodongLayout;
	TextView huodongTimeText;
	final FamilyRoomAdapter adapter;

	FamilyRoomViewHolder(FamilyRoomAdapter adapter) {
		this.adapter = adapter;
	}
}
