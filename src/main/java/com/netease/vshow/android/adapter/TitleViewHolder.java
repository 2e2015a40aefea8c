/*
 * Holds the title and subtitle views of one row, together with the AlbumPopupAdapter that owns it.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

public class TitleViewHolder {

	TextView title;
	TextView subtitle;
	final AlbumPopupAdapter owner;


	public TitleViewHolder(AlbumPopupAdapter owner){
		this.owner=owner;
	}
}
