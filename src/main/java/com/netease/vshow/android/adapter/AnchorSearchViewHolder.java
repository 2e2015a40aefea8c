/*
 * Caches one search row's avatar, nick, room, level and live views, so getView can rebind a
 * recycled row without calling findViewById again.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AnchorSearchViewHolder {
	ImageView avatar;
	TextView nick;
	TextView room;
	ImageView level;
	ImageView live;
	final AnchorSearchAdapter adapter;

	AnchorSearchViewHolder(AnchorSearchAdapter adapter) {
		this.adapter = adapter;
	}
}
