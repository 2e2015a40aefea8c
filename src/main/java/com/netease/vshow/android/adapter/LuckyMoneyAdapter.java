/*
 * Binds a list of LuckyMoneyEntity objects to rows inflated from one layout, reusing views through
 * a LuckyMoneyViewHolder kept in each view's tag. For each position it loads the entity's image
 * URL through the shared ImageLoader when one is present. It also shows the entity's name and
 * shows or hides a selection mark from its selected flag. A right-hand divider is hidden only at
 * position 2.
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

import com.netease.vshow.android.entity.LuckyMoneyEntity;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LuckyMoneyAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor replaces this empty default with the caller's list, held by reference. That
	 * argument must not be null, since getCount reads its size.
	 */
	private List<LuckyMoneyEntity> entities = new ArrayList<LuckyMoneyEntity>();

	public LuckyMoneyAdapter(Context context, List<LuckyMoneyEntity> entities) {
		super();
		this.context = context;
		this.entities = entities;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {

		LuckyMoneyViewHolder holder;

		if (convertview == null) {
			holder = new LuckyMoneyViewHolder(this);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertview = inflater.inflate(R.layout.live_lucky_money_item, null);
			holder.image = (ImageView) convertview.findViewById(R.id.live_luckymoney_image_view);
			holder.nameText = (TextView) convertview.findViewById(R.id.live_luckymoney_name_text_view);
			holder.rightLine = (ImageView) convertview.findViewById(R.id.live_luckymoney_right_line);
			holder.selectedImage = (ImageView) convertview.findViewById(R.id.live_luckymoney_selected_image);

			convertview.setTag(holder);
		} else {
			holder = (LuckyMoneyViewHolder) convertview.getTag();
		}

		LuckyMoneyEntity luckyMoneyEntity = entities.get(position);
		// A null or empty URL skips the load, so a recycled row keeps the image its earlier entity
		// had.
		if (luckyMoneyEntity.getImageUrl() != null && !TextUtils.isEmpty(luckyMoneyEntity.getImageUrl())) {
			ImageLoader.getInstance().displayImage(luckyMoneyEntity.getImageUrl(), holder.image);
		}
		holder.nameText.setText(luckyMoneyEntity.getName());
		// Both branches set visibility because the view may come back from a row that was in the
		// opposite state.
		if (luckyMoneyEntity.isSelected()) {
			holder.selectedImage.setVisibility(View.VISIBLE);
		} else {
			holder.selectedImage.setVisibility(View.GONE);
		}
		// Hides the right divider only at index 2. Positions 0, 1, 3 and beyond keep it visible.
		if (position == 2) {
			holder.rightLine.setVisibility(View.GONE);
		} else {
			holder.rightLine.setVisibility(View.VISIBLE);
		}

		return convertview;
	}

}
