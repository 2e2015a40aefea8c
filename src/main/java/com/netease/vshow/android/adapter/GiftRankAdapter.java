/*
 * Binds a list of GiftRank entries to list rows showing rank, avatar, nickname, anchor-level badge
 * and a gift's image, name and quantity. setRanks swaps the backing list and triggers a redraw,
 * after which the list calls getCount and getView. getView inflates a row only when no recycled
 * view is offered, caching its child views in a GiftRankViewHolder kept as the view's tag. It then
 * refills every child from the entry at that position.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.entity.GiftRank;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.view.InnerCircleImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class GiftRankAdapter extends BaseAdapter {

	private final Context context;
	private final DisplayImageOptions displayOptions;
	/**
	 * Empty until setRanks, so getCount starts at 0. setRanks stores the caller's list itself, so
	 * that list must be non-null, and the caller's later edits to it appear on the next redraw.
	 */
	private List<GiftRank> ranks = new ArrayList<GiftRank>();
	
	public GiftRankAdapter(Context context) {
		this.context = context;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Avatars decode at a quarter of their width and height, in two-byte RGB_565 pixels.
		// avatar150 stands in while loading, on failure and for a null or empty address.
		options.inSampleSize = 4;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.avatar150)
				.showImageOnFail(R.drawable.avatar150)
				.showImageOnLoading(R.drawable.avatar150)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.decodingOptions(options)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
	}

	public void setRanks(List<GiftRank> ranks) {
		this.ranks = ranks;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return ranks.size();
	}

	@Override
	public Object getItem(int position) {
		return ranks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so an id names a slot, not an entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftRankViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.rank_gift_item, null);
			
			holder = new GiftRankViewHolder(this);
			holder.avatar = (CircleImageView) convertView.findViewById(
					R.id.rank_gift_avatar);
			holder.rankView = (TextView) convertView.findViewById(
					R.id.rank_gift_rank);
			holder.nickView = (TextView) convertView.findViewById(
					R.id.rank_gift_nick);
			holder.levelView = (ImageView) convertView.findViewById(
					R.id.rank_gift_level);
			holder.countView = (TextView) convertView.findViewById(
					R.id.rank_gift_count);
			holder.giftImage = (InnerCircleImageView) convertView.findViewById(
					R.id.rank_gift_image);
			holder.nameView = (TextView) convertView.findViewById(
					R.id.rank_gift_name);
			convertView.setTag(holder);
		} else {
			holder = (GiftRankViewHolder) convertView.getTag();
		}
		
		GiftRank rank = ranks.get(position);
		
		holder.rankView.setText("" + rank.getRank());
		// Ranks below 4, such as 1 to 3, get red text and a red ring around the gift image; rank 4
		// and above use default_black and default_gray.
		if (rank.getRank() < 4) {
			holder.rankView.setTextColor(Color.RED);
			holder.giftImage.setCircleColor(Color.RED);
		} else {
			holder.rankView.setTextColor(context.getResources().
					getColor(R.color.default_black));
			holder.giftImage.setCircleColor(
					context.getResources().getColor(R.color.default_gray));
		}
		
		holder.countView.setText("" + rank.getQuantity());
		holder.nameView.setText(rank.getGiftName());
		
		// Only addresses starting with "http" (so also "https") are loaded, as a 100 by 100 sized
		// variant. Otherwise null is passed through the same options, so the recycled view shows
		// avatar150 instead of the avatar of the row it last held.
		if (rank.getAvatar() != null 
				&& !TextUtils.isEmpty(rank.getAvatar())
				&& rank.getAvatar().startsWith("http")) {
			ImageLoader.getInstance().displayImage(
					ImageUrlUtils.getSizedImageUrl(rank.getAvatar(), 100, 100, 0), holder.avatar, 
					displayOptions);
		} else {
			ImageLoader.getInstance().displayImage(null, holder.avatar, displayOptions);
		}
		holder.nickView.setText(rank.getNick());
		// Looks up a drawable named "anchor" plus the level, so level 12 picks anchor12.
		holder.levelView.setImageResource(context.getResources().getIdentifier(
				"anchor" + rank.getAnchorLevel(), "drawable", 
				context.getPackageName()));
		// Uses the loader's default options, not displayOptions, so the avatar placeholder and
		// sampling do not apply to gift images.
		ImageLoader.getInstance().displayImage(
				rank.getGiftImage(), holder.giftImage);
		
		return convertView;
	} 
}
