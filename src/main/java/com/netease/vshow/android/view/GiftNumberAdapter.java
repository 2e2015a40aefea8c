/*
 * Supplies the rows of a gift quantity picker from the NUMBERS and LABELS arrays of the owning
 * LiveGiftNumberSendListView. Row 0 shows only otherText instead of a number. Later rows show
 * NUMBERS[i] with LABELS[i]. Every row except the last shows a separator line. Inflated rows are
 * recycled through a GiftNumberViewHolder kept in the view's tag.
 */
package com.netease.vshow.android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

class GiftNumberAdapter extends BaseAdapter {
	final LiveGiftNumberSendListView listView;

	GiftNumberAdapter(LiveGiftNumberSendListView listView) {
		this.listView = listView;
	}

	@Override
	public int getCount() {
		// One row per entry in NUMBERS, including the special row 0.
		return LiveGiftNumberSendListView.NUMBERS.length;
	}

	@Override
	public Object getItem(int position) {
		return LiveGiftNumberSendListView.NUMBERS[position];
	}

	@Override
	public long getItemId(int id) {
		// The position is used as the id.
		return id;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		GiftNumberViewHolder holder;
		// A new row is inflated and its children are looked up once. Recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(listView.context).inflate(
					R.layout.live_gift_number_send_input_list_select_item,
					null);
			holder = new GiftNumberViewHolder(listView);
			holder.selectLayout = (LinearLayout) convertView
					.findViewById(R.id.live_gift_select_layout);
			holder.numText = (TextView) convertView
					.findViewById(R.id.live_gift_select_num_text_view);
			holder.infoText = (TextView) convertView
					.findViewById(R.id.live_gift_select_info_text_view);
			holder.otherText = (TextView) convertView
					.findViewById(R.id.live_gift_select_other_text_view);
			holder.line = convertView
					.findViewById(R.id.live_gift_select_line);
			convertView.setTag(holder);
		} else {
			holder = (GiftNumberViewHolder) convertView.getTag();
		}

		// Positions past the end of NUMBERS or LABELS only clear one text and skip the visibility
		// setup, so a recycled row keeps whatever state it had.
		if (index >= LiveGiftNumberSendListView.NUMBERS.length) {
			holder.numText.setText("");
		} else if (index >= LiveGiftNumberSendListView.LABELS.length) {
			holder.infoText.setText("");
		} else {
			if (index == 0) {
				holder.selectLayout.setVisibility(View.GONE);
				holder.otherText.setVisibility(View.VISIBLE);
			} else {
				holder.selectLayout.setVisibility(View.VISIBLE);
				holder.otherText.setVisibility(View.GONE);
				holder.numText.setText(LiveGiftNumberSendListView.NUMBERS[index] + "");
				holder.infoText.setText(LiveGiftNumberSendListView.LABELS[index]);
			}
			// The last row hides its divider. Visibility is set in both branches because rows are
			// recycled.
			if(index == LiveGiftNumberSendListView.NUMBERS.length -1){
				holder.line.setVisibility(View.GONE);
			}else {
				holder.line.setVisibility(View.VISIBLE);
			}

		}

		return convertView;
	}
	
	
}
