package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of a family-room microphone row of AudienceListAdapter.
 */
class FamilyMicViewHolder {

	TextView index;
	TextView nick;
	ImageView current;
	ImageView divider;
	final AudienceListAdapter adapter;

	FamilyMicViewHolder(AudienceListAdapter adapter) {
		this.adapter = adapter;
	}
}
