/*
 * Feeds a list view with the update's change-note lines, drawing each row as a numbered circle
 * beside its text and reusing row views through a holder kept in the view tag.
 */
package com.netease.vshow.android.update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleDigitView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;

class ContentAdapter extends BaseAdapter {
	ArrayList<String> items;
	Context context;
	final UpdateDialog owner;

	public ContentAdapter(UpdateDialog owner, Context context, ArrayList items) {
		this.owner = owner;
		this.items = items;
		this.context = context;
	}
	
	/**
	 * Together with isEnabled returning false, this makes every row display-only, so rows cannot
	 * be clicked or selected.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContentViewHolder holder;
		// A row is inflated only when the list passes no recycled view. The holder is stored as
		// the tag, so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.dialog_update_content_item, null);
			holder = new ContentViewHolder(this);
			holder.numberView = (CircleDigitView) convertView.findViewById(R.id.update_number_cdv);
			holder.contentView = (TextView) convertView.findViewById(R.id.update_content_tv);
			convertView.setTag(holder);
		} else {
			holder = (ContentViewHolder) convertView.getTag();
		}
		// Numbers are one-based, so position 0 shows 1.
		holder.numberView.setDigit(position + 1);
		holder.contentView.setText(items.get(position));
		return convertView;
	}

}
