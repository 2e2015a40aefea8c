/*
 * Binds a ranking of CardRank entries to rows with a 1-based rank number, amount, nick and
 * circular avatar. The list starts empty and is replaced as a whole through setRanks, which also
 * triggers a redraw; getCount treats a null list as empty. Rows are recycled through a
 * RankViewHolder tag, and the first three rows get a red number and a ring background. Avatars
 * decode with a sample size of 4 in RGB_565 and fall back to the default avatar while loading, on
 * failure or for an empty URI.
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
import android.widget.TextView;

import com.netease.vshow.android.entity.CardRank;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/** The Class RankAdapter. */
public class RankAdapter extends BaseAdapter{

	/** The ranks. */
	private List<CardRank> ranks = new ArrayList<CardRank>();
	
	/** The context. */
	private final Context context;
	
	/** The options. */
	private final DisplayImageOptions options;
	
	/**
	 * Instantiates a new rank adapter.
	 *
	 * @param ctx the ctx
	 */
	public RankAdapter(Context ctx){
		context=ctx;
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inSampleSize = 4;
		options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.avatar150)
        .showImageOnFail(R.drawable.avatar150)
        .showImageOnLoading(R.drawable.avatar150)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .decodingOptions(decodeOptions)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .build();
	}
	
	/**
	 * Sets the ranks.
	 *
	 * @param data the new ranks
	 */
	public void setRanks(List<CardRank> data){
		// The list is kept by reference, not copied, so later changes the caller makes to it need
		// another notifyDataSetChanged.
		ranks=data;
		notifyDataSetChanged();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list gives zero rows, so setRanks(null) empties the list view without any call to
		// getView.
		return ranks==null? 0: ranks.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return ranks.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder holder;
		if(convertView==null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.rank_card_item, null);
			holder=new RankViewHolder(this);
			holder.level=(TextView) convertView.findViewById(R.id.rank_card_level);
			holder.nickName=(TextView) convertView.findViewById(R.id.rank_nick_name);
			holder.amount=(TextView) convertView.findViewById(R.id.rank_card_amount);
			holder.avatar=(CircleImageView)convertView.findViewById(R.id.rank_card_avatar);
			holder.avatarContainer=(FrameLayout) convertView.findViewById(R.id.rank_card_avatar_container);
			convertView.setTag(holder);
		}else{
			holder=(RankViewHolder) convertView.getTag();
		}
		CardRank rank = ranks.get(position);
		// The top three entries are highlighted
		if(position<3){
			holder.level.setTextColor(Color.RED);
			holder.avatarContainer.setBackgroundResource(R.drawable.rank_circle);
		}else{
			holder.level.setTextColor(context.getResources().getColor(R.color.default_black));
			holder.avatarContainer.setBackgroundColor(Color.TRANSPARENT);
		}
		// Ranks are 1-based positions, so position 0 shows 1. Concatenating with an empty string
		// passes text rather than an int that setText would read as a resource id.
		holder.level.setText("" + (position+1));
		holder.amount.setText("" + rank.getAmount());
		// Only avatars starting with "http" are requested; others show the default image.
		if (rank.getAvatar() != null && !TextUtils.isEmpty(rank.getAvatar())
				&& rank.getAvatar().startsWith("http")) {
			ImageLoader.getInstance().displayImage(
					ImageUrlUtils.resizedUrl(rank.getAvatar(), 100, 100, 0),
					holder.avatar, options);
		} else {
			// With a null URI the loader shows the empty-URI image from options, which is the
			// default avatar.
			ImageLoader.getInstance().displayImage(null, holder.avatar, options);
		}
		holder.nickName.setText(rank.getNick());

		return convertView;
	}

}
