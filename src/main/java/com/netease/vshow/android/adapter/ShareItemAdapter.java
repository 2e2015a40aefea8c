/*
 * Binds share targets held in a SparseArray to rows of icon and title, reusing recycled rows
 * through a ChatMessageHolder tag.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.entity.Item;
import com.netease.vshow.android.yese.R;

public class ShareItemAdapter extends BaseAdapter {

	private SparseArray<Item> items;
	private Context context;

	public ShareItemAdapter(Context context, SparseArray<Item> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// Counts entries, not the largest key.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions are used as SparseArray keys, not indices, so rows match entries only when the
		// keys run from 0 to size() minus 1. An absent key returns null.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ChatMessageHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.h5_share_item, null);
			holder = new ChatMessageHolder(this);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.h5_share_item_text);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.h5_share_item_image);
			convertView.setTag(holder);

		} else {
			holder = (ChatMessageHolder) convertView.getTag();
		}
		Item item = items.get(position);
		holder.titleText.setText(item.getText());
		// Icons come from the drawable resource ids stored in each item.
		holder.iconImage.setImageResource(item.getResId());
		return convertView;
	}

}
