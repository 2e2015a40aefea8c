package com.netease.vshow.android.adapter;

import android.widget.TextView;

/**
 * Caches the text of a section title row of AudienceListAdapter.
 */
class TitleViewHolder2 {

	TextView nick;
	final AudienceListAdapter adapter;

	TitleViewHolder2(AudienceListAdapter adapter) {
		this.adapter = adapter;
	}
}
