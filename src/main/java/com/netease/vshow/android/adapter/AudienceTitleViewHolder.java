package com.netease.vshow.android.adapter;

import android.widget.TextView;

/**
 * Caches the text of a section title row of AudienceListAdapter.
 */
class AudienceTitleViewHolder {

	TextView nick;
	final AudienceListAdapter adapter;

	AudienceTitleViewHolder(AudienceListAdapter adapter) {
		this.adapter = adapter;
	}
}
