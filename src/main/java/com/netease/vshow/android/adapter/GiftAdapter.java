/*
 * Binds a list of gifts to item views. setGifts copies the given list and triggers a redraw, and
 * getView fills each view with an icon, a name, price text with its unit, a corner tag, a
 * selection mark and divider lines. Views are recycled through a GiftViewHolder kept in the view
 * tag, so each bind resets every view it may have changed. The entry with gift id -1 gets a fixed
 * diamond-rain background and no price.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter {

	private final Context context;

	/**
	 * Owned copy: setGifts clears and refills it, so later changes to the caller's list do not
	 * reach the adapter.
	 */
	private final List<Gift> gifts = new ArrayList<Gift>();

	public GiftAdapter(Context context) {
		this.context = context;
	}

	public void setGifts(List<Gift> gifts) {
		this.gifts.clear();
		this.gifts.addAll(gifts);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.live_gift_item, null);
			ImageView icon = (ImageView) convertView.findViewById(R.id.live_gift_image_view);
			TextView name = (TextView) convertView.findViewById(R.id.live_gift_name_text_view);
			TextView price = (TextView) convertView.findViewById(R.id.live_gift_price_text_view);
			ImageView cornerTag = (ImageView) convertView.findViewById(R.id.live_gift_tag_image);

			ImageView topLine = (ImageView) convertView.findViewById(R.id.live_gift_top_line);
			ImageView rightLine = (ImageView) convertView.findViewById(R.id.live_gift_right_line);

			ImageView selectedIcon = (ImageView) convertView.findViewById(R.id.live_gift_selected_image);

			GiftViewHolder holder = new GiftViewHolder(this);
			holder.icon = icon;
			holder.name = name;
			holder.price = price;
			holder.cornerTag = cornerTag;
			holder.topLine = topLine;
			holder.rightLine = rightLine;
			holder.selectedIcon = selectedIcon;
			convertView.setTag(holder);
		}
		GiftViewHolder holder = (GiftViewHolder) convertView.getTag();

		Gift gift = gifts.get(position);
		// A gift without an image URL gets an empty icon.
		if (gift.getImageUrl() != null && !TextUtils.isEmpty(gift.getImageUrl())) {
			ImageLoader.getInstance().displayImage(gift.getImageUrl(), holder.icon);
		} else {
			// Cancels any pending load so that an image requested for the view's previous gift
			// cannot land on it after the icon is cleared.
			ImageLoader.getInstance().cancelDisplayTask(holder.icon);
			holder.icon.setImageDrawable(null);
		}
		holder.name.setText(gift.getName());
		// Package gifts show their amount with a count unit, while type 11 gifts and all others
		// show their price with separate currency strings; getGiftGroup() must be non-null.
		if (gift.getGiftGroup().equals("package")) {
			String ge = context.getResources().getString(R.string.ge);
			holder.price.setText((gift.getAmount()) + ge);// 赋值数量
		} else if (gift.getType() == 11) {
			String bojuan = context.getResources().getString(R.string.bojuan);
			holder.price.setText((gift.getPrice()) + bojuan);// 赋值博券
		} else {
			String bocoin = context.getResources().getString(R.string.bocoin);
			holder.price.setText((gift.getPrice()) + bocoin);// 赋值博币
		}
		// Star 1 takes precedence over corner marks; marks 1, 3 and 6 each pick a tag image, and
		// any other value hides the tag.
		if (gift.getStar() == 1) {
			holder.cornerTag.setImageResource(R.drawable.gift_week);
			holder.cornerTag.setVisibility(View.VISIBLE);
		} else if (gift.getCornerMark() == 1) {
			holder.cornerTag.setImageResource(R.drawable.gift_huo);
			holder.cornerTag.setVisibility(View.VISIBLE);
		} else if (gift.getCornerMark() == 3) {
			holder.cornerTag.setImageResource(R.drawable.gift_quan);
			holder.cornerTag.setVisibility(View.VISIBLE);
		} else if (gift.getCornerMark() == 6) {
			holder.cornerTag.setImageResource(R.drawable.gift_fu);
			holder.cornerTag.setVisibility(View.VISIBLE);
		} else {
			holder.cornerTag.setVisibility(View.GONE);
		}

		// Id -1 is the diamond-rain entry that GiftPagerAdapter.sortGifts appends, and its price
		// is blanked; every other gift resets the background to 0 so that a recycled view loses
		// it.
		if (gift.getGiftId() == -1) {
			holder.icon.setBackgroundResource(R.drawable.live_gift_diamond_rain);
			holder.price.setText("");
		} else {
			holder.icon.setBackgroundResource(0);
		}

		if (gift.isSelected()) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectedIcon.setVisibility(View.GONE);
		}

		// 特殊处理边线
		if (position == 4
				|| position == 9) {
			holder.rightLine.setVisibility(View.INVISIBLE);
		} else {
			holder.rightLine.setVisibility(View.VISIBLE);
		}
		// Positions 0 to 4 keep a top line and later ones hide it, while positions 4 and 9 hide
		// their right line, which fits rows of five; INVISIBLE rather than GONE keeps each line's
		// space in the layout.
		if (position > 4) {
			holder.topLine.setVisibility(View.INVISIBLE);
		} else {
			holder.topLine.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
