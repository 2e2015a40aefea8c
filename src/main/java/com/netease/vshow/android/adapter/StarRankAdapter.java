/*
 * Binds Rank entries to ranking rows showing rank, avatar, nickname, an anchor-level badge and a
 * live marker. setRanks swaps the backing list and triggers a redraw. getView reuses a recycled
 * row through the StarRankViewHolder in its tag, or inflates a row and builds the holder. It then
 * sets every child from the entry at that position.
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

public class StarRankAdapter extends BaseAdapter {

	private final Context context;
	private final DisplayImageOptions displayOptions;
	/**
	 * Empty until setRanks, which keeps the caller's non-null list object itself.
	 */
	private List<Rank> ranks = new ArrayList<Rank>();

	/**
	 * SVip nicknames use highlightColor and others use normalColor; both are parsed once at class
	 * load.
	 */
	private static final int highlightColor = Color.parseColor("#ff420e");
	private static final int normalColor = Color.parseColor("#3e3e3e");
	
	public StarRankAdapter(Context context) {
		this.context = context;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Avatars decode at a quarter of their width and height in two-byte RGB_565 pixels.
		// avatar150 stands in while loading, on failure and for an empty address.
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
		StarRankViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.rank_star_item, null);
			holder = new StarRankViewHolder(this);
			holder.avatar = (CircleImageView) convertView.findViewById(
					R.id.rank_star_avatar);
			holder.rankView = (TextView) convertView.findViewById(
					R.id.rank_star_rank);
			holder.nickView = (TextView) convertView.findViewById(
					R.id.rank_star_nick);
			holder.levelView = (ImageView) convertView.findViewById(
					R.id.rank_star_level);
			holder.liveView = (ImageView) convertView.findViewById(
					R.id.rank_star_live);
			holder.avatarContainer = (FrameLayout) convertView.findViewById(
					R.id.rank_star_avatar_container);
			convertView.setTag(holder);
		} else {
			holder = (StarRankViewHolder) convertView.getTag();
		}

		Rank rank = ranks.get(position);

		holder.rankView.setText("" + rank.getRank());
		// Ranks below 4, such as 1 to 3, get red text and the rank_circle background. Others get
		// default_black text and a transparent background, clearing a circle left from an earlier
		// entry.
		if (rank.getRank() < 4) {
			holder.rankView.setTextColor(Color.RED);
			holder.avatarContainer.setBackgroundResource(R.drawable.rank_circle);
		} else {
			holder.rankView.setTextColor(context.getResources().
					getColor(R.color.default_black));
			holder.avatarContainer.setBackgroundColor(Color.TRANSPARENT);
		}

		// Only addresses beginning with "http" load, as a 100 by 100 sized variant; otherwise null
		// is passed, so the recycled view shows avatar150.
		if (rank.getAvatar() != null 
				&& !TextUtils.isEmpty(rank.getAvatar())
				&& rank.getAvatar().startsWith("http")) {
			ImageLoader.getInstance().displayImage(
					ImageUrlUtils.getSizedImageUrl(rank.getAvatar(), 100, 100, 0), holder.avatar, 
					displayOptions);
		} else {
			ImageLoader.getInstance().displayImage(null, holder.avatar, displayOptions);
		}
		// Levels up to 61 look up "anchor" plus the level, so 20 picks anchor20; any level above
		// 61, say 70, shows anchor61.
		if (rank.getAnchorLevel() <= 61) {
			holder.levelView.setImageResource(context.getResources().getIdentifier(
					"anchor" + rank.getAnchorLevel(), "drawable", 
					context.getPackageName()));
		} else {
			holder.levelView.setImageResource(R.drawable.anchor61);
		}
		holder.nickView.setText(rank.getNick());
		if (rank.isSVipUser()) {
			holder.nickView.setTextColor(highlightColor);
		} else {
			holder.nickView.setTextColor(normalColor);
		}
		// GONE rather than INVISIBLE, so rows whose entry is not live free the marker's space.
		if (rank.isLive()) {
			holder.liveView.setVisibility(View.VISIBLE);
		} else {
			holder.liveView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
