/*
 * Shows a list of ProvinceInfo entries as selectable rows, each displaying the entry's short name.
 * The list given to the constructor is kept as is, so selection changes made on its entries show
 * only once the list redraws, for example after notifyDataSetChanged. getView reuses a recycled
 * row through the ProvinceViewHolder in its tag and then restyles it from the entry's selected
 * flag.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.entity.ProvinceInfo;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {

	private final Context context;
	private List<ProvinceInfo> provinces = new ArrayList<ProvinceInfo>();
	
	public ProvinceAdapter(Context context, List<ProvinceInfo> provinces) {
		this.context = context;
		this.provinces = provinces;
	}

	@Override
	public int getCount() {
		return provinces.size();
	}

	@Override
	public Object getItem(int position) {
		return provinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProvinceInfo info = provinces.get(position);
		ProvinceViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.region_popup_item, null);
			holder = new ProvinceViewHolder(this);
			holder.itemLayout = convertView.findViewById(
					R.id.region_item_layout);
			holder.titleView = (TextView) convertView.findViewById(
					R.id.region_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ProvinceViewHolder) convertView.getTag();
		}
		holder.titleView.setText(info.getShortName());
		// Selected rows get the pressed background with white text; others get the normal
		// background with #5c5c5c text. Both branches set both values, so a recycled row never
		// keeps the other state.
		if (info.isSelected()) {
			holder.itemLayout.setBackgroundResource(
					R.drawable.region_item_back_pressed);
			holder.titleView.setTextColor(Color.WHITE);
		} else {
			holder.itemLayout.setBackgroundResource(
					R.drawable.region_item_back_normal);
			holder.titleView.setTextColor(Color.parseColor("#5c5c5c"));
		}
		return convertView;
	}

}
