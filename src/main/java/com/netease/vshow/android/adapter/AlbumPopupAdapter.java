/*
 * Feeds a popup list with one row per album. A new row is inflated once and its two text views are
 * cached in a TitleViewHolder stored as the view's tag. Each bind then sets the album name and a
 * count read from the parallel albumCounts array.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

/**
 * 弹出相册名称列表使用的Adpter
 * 
 */
public class AlbumPopupAdapter extends BaseAdapter{
	
	/**
	 * albumNames and albumCounts are parallel arrays indexed by position. albumCounts must be at
	 * least as long as albumNames, because getView reads both at the same index.
	 */
	Context context;
	String[] albumNames;
	int[] albumCounts;
	
	public AlbumPopupAdapter(Context context, String[] albumNames, int[] albumCounts) {
		this.context = context;
		this.albumNames = albumNames;
		this.albumCounts = albumCounts;
	}
	
	@Override
	public int getCount() {
		 // A null name array yields an empty list rather than an exception.
		 return albumNames != null? albumNames.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return albumNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleViewHolder viewHolder;
		// Only a new view is inflated and searched. A recycled view brings its holder back through
		// the tag.
		if (convertView == null) {
			LayoutInflater factory = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			viewHolder = new TitleViewHolder(this);
			convertView = factory.inflate(R.layout.mine_album_popup_item, null);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.mine_popup_tv_album_name);
			viewHolder.subtitle = (TextView) convertView.findViewById(R.id.mine_popup_tv_album_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TitleViewHolder) convertView.getTag();
		}

		viewHolder.title.setText(albumNames[position]);
		// Shows one less than the stored count, followed by the unit suffix. For example, a stored
		// count of 13 renders as 12张.
		viewHolder.subtitle.setText((albumCounts[position] - 1) + "张");
		return convertView;
	}

}
