/*
 * Feeds AutoComplete's dropdown straight from the shared items list, creating black TextViews only
 * when no recycled row is given; its filter matches nothing, so a filter pass just refreshes the
 * rows.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestion rows for AutoComplete. items is filled by EmailSuffixTextWatcher, and the filter
 * passes it through unchanged.
 */
class AutoCompleteAdapter extends BaseAdapter implements Filterable {

	final AutoComplete autoComplete;
	final Context context;
	List<String> items = new ArrayList<String>();

	AutoCompleteAdapter(AutoComplete autoComplete, Context context) {
		this.autoComplete = autoComplete;
		this.context = context;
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
		// Positions serve as ids, so an id is not stable once items changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(context);
			// 10dp in pixels: at density 3.0 this is 30 px on each side.
			int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
			view.setPadding(padding, padding, padding, padding);
			view.setTextColor(Color.BLACK);
			view.setTextSize(15);
		}
		view.setText(items.get(position));
		return view;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				// Hands back the same list object and ignores constraint.
				results.values = items;
				results.count = items.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// results goes unused; the adapter keeps reading items directly, so this only
				// redraws.
				notifyDataSetChanged();
			}
		};
	}
}
