/*
 * Binds Rank entries to ranking rows showing rank, avatar, nickname, anchor-level badge, a live
 * marker and a free-gift count. setRanks swaps the backing list and triggers a redraw. getView
 * reuses a recycled row through the PopularityRankViewHolder in its tag, or inflates a row and
 * builds the holder. It then sets every child from the entry at that position, so no value lingers
 * from the entry the row showed before.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.entity.Rank;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class PopularityRankAdapter extends BaseAdapter {

	private final Context context;
	private final DisplayImageOptions displayOptions;
	/**
	 * Empty until setRanks; afterwards it is the caller's own list object, which must be non-null.
	 */
	private List<Rank> ranks = new ArrayList<Rank>();
	
	/**
	 * Parsed once when the class loads. Nicknames of SVip users take highlightColor; all others
	 * take normalColor.
	 */
	private static final int highlightColor = Color.parseColor("#ff420e");
	private static final int normalColor = Color.parseColor("#3e3e3e");
	
	public PopularityRankAdapter(Context context) {
		this.context = context;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Avatars decode at a quarter of their width and height in two-byte RGB_565 pixels, with
		// avatar150 shown while loading, on failure and for an empty address.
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

	public void setRanks(List<Rank> ranks) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopularityRankViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.rank_popularity_item, null);
			holder = new PopularityRankViewHolder(this);
			holder.rankView = (TextView) convertView.findViewById(
					R.id.rank_popularity_rank);
			holder.avatar = (CircleImageView) convertView.findViewById(
					R.id.rank_popularity_avatar);
			holder.nickView = (TextView) convertView.findViewById(
					R.id.rank_popularity_nick);
			holder.countView = (TextView) convertView.findViewById(
					R.id.rank_popularity_count);
			holder.levelView = (ImageView) convertView.findViewById(
					R.id.rank_popularity_level);
			holder.liveView = (ImageView) convertView.findViewById(
					R.id.rank_popularity_live);
			holder.avatarContainer = (FrameLayout) convertView.findViewById(
					R.id.rank_popularity_avatar_container);
			convertView.setTag(holder);
		} else {
			holder = (PopularityRankViewHolder) convertView.getTag();
		}
		
		Rank rank = ranks.get(position);
		
		holder.rankView.setText("" + rank.getRank());
		// Ranks below 4, such as 1 to 3, get red text and the rank_circle background behind the
		// avatar. Higher ranks get default_black text and a transparent background, which also
		// clears a circle left by an earlier entry.
		if (rank.getRank() < 4) {
			holder.rankView.setTextColor(Color.RED);
			holder.avatarContainer.setBackgroundResource(R.drawable.rank_circle);
		} else {
			holder.rankView.setTextColor(context.getResources().
					getColor(R.color.default_black));
			holder.avatarContainer.setBackgroundColor(Color.TRANSPARENT);
		}
		
		holder.nickView.setText(rank.getNick());
		if (rank.isSVipUser()) {
			holder.nickView.setTextColor(highlightColor);
		} else {
			holder.nickView.setTextColor(normalColor);
		}
		
		String rose_num = context.getResources().getString(R.string.live_rose_num);
		// Joins the live_rose_num string, a colon and the free-gift count, so a count of 12 reads
		// as that label followed by ":12".
		holder.countView.setText(rose_num  + ":" + rank.getFreeGiftCount());
		
		if (rank.getAvatar() != null 
				&& !TextUtils.isEmpty(rank.getAvatar())
				&& rank.getAvatar().startsWith("http")) {
			ImageLoader.getInstance().displayImage(
					ImageUrlUtils.getSizedImageUrl(rank.getAvatar(), 100, 100, 0), holder.avatar, 
					displayOptions);
		} else {
			// Cancelling first stops a load started for an earlier entry on this recycled view
			// from replacing the placeholder when it finishes.
			ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
			holder.avatar.setImageResource(R.drawable.avatar150);
		}
		// Drawable named "anchor" plus the level, so level 7 selects anchor7.
		holder.levelView.setImageResource(context.getResources().getIdentifier(
				"anchor" + rank.getAnchorLevel(), "drawable", 
				context.getPackageName()));
		// GONE rather than INVISIBLE, so a row without the live marker frees its space.
		if (rank.isLive()) {
			holder.liveView.setVisibility(View.VISIBLE);
		} else {
			holder.liveView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
