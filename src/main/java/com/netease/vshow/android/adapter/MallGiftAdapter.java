/*
 * Lists mall gifts, each with an image, name and price text. setGifts swaps in a new list and
 * refreshes. getView reuses rows through a MallGiftViewHolder tag, hides the tag image and formats
 * the price with the unit string R.string.ge.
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

import com.netease.vshow.android.entity.SVipMallGift;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MallGiftAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list so getCount returns 0 before setGifts is first called.
	 */
	private List<SVipMallGift> gifts = new ArrayList<SVipMallGift>(0);
	private Context context;

	public MallGiftAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list by reference; it must not be null, because getCount calls size on
	 * it.
	 */
	public void setGifts(List<SVipMallGift> gifts) {
		this.gifts = gifts;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return gifts.size();
	}

	public Object getItem(int position) {
		return gifts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MallGiftViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.svip_mall_car_item, null);
			ImageView carImageView = (ImageView) convertView.findViewById(R.id.mall_car_image_view);
			TextView nameText = (TextView) convertView.findViewById(R.id.mall_car_name_text_view);
			TextView priceText = (TextView) convertView.findViewById(R.id.mall_car_price_text_view);
			ImageView imgView = (ImageView) convertView.findViewById(R.id.mall_car_tag_image);
			holder = new MallGiftViewHolder(this);
			holder.image = carImageView;
			holder.nameText = nameText;
			holder.priceText = priceText;
			holder.tagImage = imgView;
			convertView.setTag(holder);
		} else {
			holder = (MallGiftViewHolder) convertView.getTag();
		}
		SVipMallGift gift = gifts.get(position);
		// The tag image is hidden for every row and never shown.
		holder.tagImage.setVisibility(View.GONE);
		double price = gift.getPrice();

		// The image is loaded only for a non-empty URL, and the name is set only when non-empty.
		if (gift.getImageUrl() != null && !TextUtils.isEmpty(gift.getImageUrl())) {
			ImageLoader.getInstance().displayImage(gift.getImageUrl(), holder.image);
		}
		if (gift.getName() != null && !TextUtils.isEmpty(gift.getName())) {
			holder.nameText.setText(gift.getName());
		}
		String danwei = context.getResources().getString(R.string.ge);
		// Prices of 100000 or more join the unit with "/" and no spaces, so they stay shorter;
		// smaller prices use " / ". For example 500 gives "<formatted> / <unit>".
		String priceStr = price >= 100000 ? DateUtils.formatPrice(price) + "/" + danwei : DateUtils.formatPrice(
				price) + " / " + danwei;

		holder.priceText.setText(priceStr);

		return convertView;
	}

}
