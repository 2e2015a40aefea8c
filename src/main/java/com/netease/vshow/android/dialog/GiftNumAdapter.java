/*
 * Supplies the preset quantity list for DiamondsDialog, one text row per entry in
 * DiamondsDialog.presetNums, so position n shows presetNums[n] and matches the value onItemClick
 * writes into the quantity field.
 */
package com.netease.vshow.android.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

class GiftNumAdapter extends BaseAdapter{

	final DiamondsDialog diamondsFragment;
	
	GiftNumAdapter(DiamondsDialog diamondsFragment){
		this.diamondsFragment = diamondsFragment;
	}
	
	@Override
	public int getCount() {
		return DiamondsDialog.presetNums.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the preset boxed as an Integer.
		return DiamondsDialog.presetNums[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Each row is inflated once and then reused through convertView; with a null parent
			// the row's root layout parameters are not applied.
			convertView = LayoutInflater.from(diamondsFragment.activity).inflate(
					R.layout.live_gift_select_item, null);
		}
		TextView giftNumText = (TextView) convertView
				.findViewById(R.id.live_gift_select_text_view);
		if(position >= DiamondsDialog.presetNums.length){
			giftNumText.setText("");
		}else{
		    giftNumText.setText(""+DiamondsDialog.presetNums[position]);
		}
		return convertView;
	}

	
}
