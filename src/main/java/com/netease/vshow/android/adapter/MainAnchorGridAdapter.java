/*
 * Fills grid cells with anchor covers, each showing a title, crowd count, location or region text,
 * an optional tag strip and a live badge. The constructor keeps the caller's list and builds one
 * set of image options shared by all cells. getView reuses cells through an ItemHolder tag, then
 * binds them in one of two modes chosen by AppConfig.isOverseas. Overseas mode shows a region
 * label and the live badge. The other mode shows the tag strip and the province or city chosen by
 * setLocationMode.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class MainAnchorGridAdapter extends BaseAdapter {

	/** The context. */
	private final Context context;

	/** The anchors. */
	private final List<Anchor> anchors;

	/**
	 * Cover placeholder, failure and empty-URL images are all icon_cover_default; inSampleSize 4
	 * and RGB_565 cut decode memory to about 1/16 of the pixels at 2 bytes each.
	 */
	private final DisplayImageOptions options;
	/**
	 * Used only in overseas mode: exactly "mainland" selects the China label, and any other value,
	 * null included, selects the Taiwan label.
	 */
	private final String region;
	/**
	 * 0 shows the anchor's province and any other value shows the city; it stays 0 until
	 * setLocationMode is called.
	 */
	private int locationMode;

	/**
	 * The list is held by reference, so changes the caller makes to it show up once
	 * notifyDataSetChanged runs.
	 */
	public MainAnchorGridAdapter(Context context, List<Anchor> list, String region) {
		this.context = context;
		this.anchors = list;
		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		bfOptions.inSampleSize = 4;
		this.options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_cover_default)
				.showImageOnFail(R.drawable.icon_cover_default)
				.showImageOnLoading(R.drawable.icon_cover_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.decodingOptions(bfOptions).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		this.region = region;
	}

	/**
	 * Does not refresh the grid; the new mode applies the next time getView binds a cell.
	 */
	public void setLocationMode(int locationMode) {
		this.locationMode = locationMode;
	}

	@Override
	public int getCount() {
		return anchors.size();
	}

	@Override
	public Object getItem(int position) {
		return anchors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ImageView anchorImg, liveImg;
		TextView anchorName, memberCount, location;
		ImageView locationImage;
		ItemHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.main_anchor_grid_item,
					null);
			anchorImg = (ImageView) convertView
					.findViewById(R.id.main_anchor_cover_img);
			liveImg = (ImageView) convertView
					.findViewById(R.id.main_anchor_live_image);
			anchorName = (TextView) convertView
					.findViewById(R.id.main_anchor_name_text);
			memberCount = (TextView) convertView
					.findViewById(R.id.main_member_count_text);
			location = (TextView) convertView
					.findViewById(R.id.main_location_text);
			locationImage = (ImageView) convertView
					.findViewById(R.id.main_location_img);
			// 增加标签View的显示
			View bottomView = convertView
					.findViewById(R.id.main_anchor_tag_view);
			TextView label = (TextView) convertView
					.findViewById(R.id.main_anchor_tag_text);
			// The holder fields are reused with their own names: count holds the location text,
			// icon the location image, container2 the tag strip, and badge the live image.
			holder = new ItemHolder(this);
			holder.image = anchorImg;
			holder.title = anchorName;
			holder.subtitle = memberCount;
			holder.count = location;
			holder.icon = locationImage;
			holder.container2 = bottomView;
			holder.label = label;
			holder.badge = liveImg;

			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// A position outside the list returns the view without binding, so a recycled cell keeps
		// its old content.
		if (position < anchors.size()) {
			Anchor anchor = anchors.get(position);
			// Room type 1 prefers a non-empty room name and falls back to the nick; every other
			// type always shows the nick.
			if (anchor.getRoomType() != 1) {
				holder.title.setText(anchor.getNick());
			} else {
				if (anchor.getRoomName() != null
						&& !("").equals(anchor.getRoomName())) {
					holder.title.setText(anchor.getRoomName());
				} else {
					holder.title.setText(anchor.getNick());
				}
			}
			// Concatenating with an empty string turns the crowd value into text, so setText takes
			// a CharSequence and not a resource id.
			holder.subtitle.setText(anchor.getCrowd() + "");

			// A cover is loaded only when it is non-empty and starts with "http"; anything else
			// shows the default cover.
			if (anchor.getCover() != null
					&& !TextUtils.isEmpty(anchor.getCover())
					&& anchor.getCover().startsWith("http"))// 只有http的前缀才加载
			{
				ImageLoader.getInstance().displayImage(anchor.getCover(),
						holder.image, options);
			} else {
				// Cancelling first stops an unfinished load for this cell's previous anchor from
				// overwriting the default cover.
				ImageLoader.getInstance().cancelDisplayTask(holder.image);
				holder.image.setImageResource(R.drawable.icon_cover_default);
			}

			// Overseas mode always hides the tag strip, always shows a region label and no city,
			// and shows the live badge only while the anchor is live.
			if (AppConfig.isOverseas) {
				holder.container2.setVisibility(View.GONE);
				if (region != null && region.equals("mainland")) {
					holder.count.setText(context.getResources().getString(
							R.string.rank_region_china));
				} else {
					holder.count.setText(context.getResources().getString(
							R.string.rank_region_taiwan));
				}
				// 展示live图标
				if (anchor.isLive()) {
					holder.badge.setVisibility(View.VISIBLE);
				} else {
					holder.badge.setVisibility(View.GONE);
				}
			} else {
				// A non-empty tag fills and shows the strip; with no tag the strip becomes
				// INVISIBLE, so the cell keeps the same layout height.
				if (anchor.getTag() != null && !anchor.getTag().equals("")) {
					// 展示标签View
					holder.label.setText(anchor.getTag());
					holder.container2.setVisibility(View.VISIBLE);
				} else {
					holder.container2.setVisibility(View.INVISIBLE);
				}

				// An empty province or city hides both the text and the location icon, so no bare
				// icon is left showing.
				if (locationMode == 0) {
					holder.count.setText(anchor.getProvince());
					if (StringUtils.isEmpty(anchor.getProvince())) {
						holder.count.setVisibility(View.GONE);
						holder.icon.setVisibility(View.GONE);
					} else {
						holder.count.setVisibility(View.VISIBLE);
						holder.icon.setVisibility(View.VISIBLE);
					}
				} else {
					holder.count.setText(anchor.getCity());
					if (StringUtils.isEmpty(anchor.getCity())) {
						holder.count.setVisibility(View.GONE);
						holder.icon.setVisibility(View.GONE);
					} else {
						holder.count.setVisibility(View.VISIBLE);
						holder.icon.setVisibility(View.VISIBLE);
					}
				}

				// 隐藏live图标
				holder.badge.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

}
