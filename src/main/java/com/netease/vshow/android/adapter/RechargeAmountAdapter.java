package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.entity.RechargeItem;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;

/**
 * The Class RechargeAmountAdapter.
 */
public class RechargeAmountAdapter extends BaseAdapter {

	/** The context. */
	private Context context;

	/** The selected index. */
	private int selectedIndex;

	/** The items. */
	private ArrayList<RechargeItem> items = new ArrayList<RechargeItem>(0);

	/**
	 * Instantiates a new recharge amount adapter.
	 * 
	 * @param context
	 *            the context
	 */
	public RechargeAmountAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Sets the selected index.
	 * 
	 * @param selectedIndex
	 *            the new selected index
	 */
	public void setSelectedIndex(int selectedIndex) {
		// The index starts at 0, so the first row begins selected. An index outside the list
		// leaves every row unselected. Each change refreshes the list.
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	/**
	 * Sets the items.
	 * 
	 * @param items
	 *            the new items
	 */
	public void setItems(ArrayList<RechargeItem> items) {
		// The list is kept as given, not copied, and must be non-null.
		this.items = items;
		notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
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
		// The row is inflated once and its views are cached in the tag holder for recycled rows.
		RechargeAmountViewHolder holder = null;
		if (convertView == null) {
			holder = new RechargeAmountViewHolder(this);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(
							R.layout.live_recharge_pop_window_recharge_amount_list_item,
							null);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.live_recharge_pop_window_recharge_amount_list_item_text);
			holder.selectIcon = (ImageView) convertView
					.findViewById(R.id.live_recharge_pop_window_recharge_amount_list_item_select_icon);
			convertView.setTag(holder);
		} else {
			holder = (RechargeAmountViewHolder) convertView.getTag();
		}
		// When the money value prints as "30.0", the text shows "30". A value such as "12.5" is
		// left as it is.
		RechargeItem item = items.get(position);
		// fill the MONEY and BOCOIN placeholders of the format string
		String amountString = context
				.getResources()
				.getString(
						R.string.live_recharge_pop_window_recharge_amount_list_item_text_format)
				.replace("MONEY", String.valueOf(item.getMoney()).replaceAll("\\.0$", ""))
				.replace("BOCOIN", "" + item.getBoCoin());
		holder.amountText.setText(amountString);
		// The selected state is set on both views for every bind, so recycled rows never keep a
		// stale selection.
		if (position == selectedIndex) {
			holder.amountText.setSelected(true);
			holder.selectIcon.setSelected(true);
		} else {
			holder.amountText.setSelected(false);
			holder.selectIcon.setSelected(false);
		}
		return convertView;
	}

}
