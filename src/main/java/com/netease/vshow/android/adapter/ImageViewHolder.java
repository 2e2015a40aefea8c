/*
 * Caches the single image view of one ImageGridAdapter cell.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;

class ImageViewHolder{
	
	ImageView image;
	final ImageGridAdapter adapter;

	ImageViewHolder(ImageGridAdapter adapter) {
		this.adapter=adapter;
	}
}
