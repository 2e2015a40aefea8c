package com.netease.vshow.android.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.LiveAudienceUpgradeBar;

/**
 * Caches the views of the anchor row of AudienceListAdapter. location keeps the place text worked
 * out on the first bind.
 */
class AudienceAnchorViewHolder {

	TextView nick;
	ImageView level;
	Button orderSongButton;
	TextView followedCount;
	TextView charisma;
	TextView experience;
	LiveAudienceUpgradeBar upgradeBar;
	String location;
	final AudienceListAdapter adapter;

	AudienceAnchorViewHolder(AudienceListAdapter adapter) {
		this.adapter = adapter;
	}
}
