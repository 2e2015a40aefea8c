/*
 * Renders each Item of a SparseArray as a row showing its text in black and its drawable resource.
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

public class ShareFragmentItemAdapter extends BaseAdapter {

	private SparseArray<Item> items;
	private Context context;

	public ShareFragmentItemAdapter(Context context, SparseArray<Item> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// SparseArray.get looks up by key, not by index, so entries must be stored under keys 0 to
		// size minus one. Any other key makes this return null.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {

		// Every call inflates a fresh row and does not reuse convertview, so nothing from an
		// earlier row needs clearing.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertview = inflater.inflate(R.layout.live_share_item, null);
		TextView text = (TextView) convertview.findViewById(R.id.live_share_item_text);
		ImageView image = (ImageView) convertview.findViewById(R.id.live_share_item_image);

		// Relies on the same rule that keys equal positions; a missing key gives null here.
		Item item = items.get(position);
		text.setText(item.getText());
		text.setTextColor(context.getResources().getColor(R.color.black));
		image.setImageResource(item.getResId());

		return convertview;
	}

}
