/*
 * Shows report reasons from a SparseArray of key/value string pairs, one row per entry, displaying
 * each entry's value. getView reuses rows through a ReportReasonViewHolder tag. Here it binds only
 * the text; the check image and container are stored in the holder for other code.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

import java.util.AbstractMap;

/**
 * 
 * The Class ReportReasonAdapter.
 */
public class ReportReasonAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Rows are looked up with get(position), which uses keys rather than indexes, so the keys are
	 * expected to be 0 to size-1. For example, keys 0, 1 and 2 with size 3 work.
	 */
	private SparseArray<AbstractMap.SimpleEntry<String, String>> entries;

	public ReportReasonAdapter(Context context, SparseArray<AbstractMap.SimpleEntry<String, String>> entries) {
		this.context = context;
		this.entries = entries;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// The size counts entries, so it matches the positions only when the keys run without gaps
		// from 0.
		return entries.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns null when no entry has a key equal to the position.
		return entries.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReportReasonViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.live_report_item, null);
			holder = new ReportReasonViewHolder(this);
			holder.checkText = (TextView) convertView.findViewById(R.id.live_report_item_check_text);
			holder.checkImage = (ImageView) convertView.findViewById(R.id.live_report_item_check_image);
			holder.container = (LinearLayout) convertView.findViewById(R.id.live_report_item);
			convertView.setTag(holder);
		} else {
			holder = (ReportReasonViewHolder) convertView.getTag();
		}
		// Only the entry's value is displayed; its key is not shown.
		holder.checkText.setText(entries.get(position).getValue());
		return convertView;
	}

}
