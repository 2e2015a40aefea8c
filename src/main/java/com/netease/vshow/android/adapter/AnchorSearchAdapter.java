/*
 * Backs a list of anchor search results, one row per Anchor. setAnchors copies the given results
 * into the adapter's own list and refreshes the view. getView inflates a row only when no recycled
 * view is offered, and keeps the row's child views in an AnchorSearchViewHolder tag for reuse. It
 * then binds room number, avatar, level badge, name and live tag, with different rules for room
 * types 0 and 1 than for other types.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class AnchorSearchAdapter extends BaseAdapter {

	/**
	 * Shared by every row; placeholder, failure and empty-URL images are all avatar150, and
	 * bitmaps are decoded at reduced size in RGB_565.
	 */
	private DisplayImageOptions options;
	/**
	 * Owned by the adapter and never replaced, so later changes to a list passed to setAnchors do
	 * not affect the rows.
	 */
	private List<Anchor> anchors = new ArrayList<Anchor>();
	private final Context ctx;

	public AnchorSearchAdapter(Context ctx) {
		this.ctx = ctx;
		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		// A sample size of 4 decodes at a quarter of the width and height, so a 600x600 source
		// becomes 150x150.
		bfOptions.inSampleSize = 4;
		this.options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.avatar150)
				.showImageOnFail(R.drawable.avatar150)
				.showImageOnLoading(R.drawable.avatar150).cacheInMemory(true)
				.cacheOnDisk(true).decodingOptions(bfOptions)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	/**
	 * A null or empty argument just clears the rows; either way notifyDataSetChanged redraws the
	 * list.
	 */
	public void setAnchors(List<Anchor> list) {
		if (list != null && list.size() > 0) {
			anchors.clear();
			anchors.addAll(list);
		} else {
			anchors.clear();
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.anchors.size();
	}

	public Object getItem(int position) {
		return anchors.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every field of a recycled row is overwritten below so it does not keep data from the anchor
	 * it showed before.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		AnchorSearchViewHolder holder = null;
		int level = 1;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.search_anchor_item, null);

			holder = new AnchorSearchViewHolder(this);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.search_avatar_image);
			holder.nick = (TextView) convertView
					.findViewById(R.id.search_nick_text);
			holder.room = (TextView) convertView
					.findViewById(R.id.search_room_text);
			holder.level = (ImageView) convertView
					.findViewById(R.id.search_level_image);
			holder.live = (ImageView) convertView
					.findViewById(R.id.search_live_image);
			convertView.setTag(holder);
		} else {
			holder = (AnchorSearchViewHolder) convertView.getTag();
		}
		Anchor anchor = anchors.get(position);
		holder.room.setText("NO." + anchor.getRoomId());
		if (anchor.getRoomType() == 0 || anchor.getRoomType() == 1) {
			ctx.getResources().getIdentifier("anchor" + anchor.getLevel(),
					"drawable", ctx.getPackageName());
			// Levels above 61 clamp to anchor61; otherwise the drawable is found by name, so level
			// 12 looks up "anchor12". getIdentifier returns 0 when no such drawable exists.
			level = anchor.getLevel() > 61 ? R.drawable.anchor61 : ctx
					.getResources()
					.getIdentifier("anchor" + anchor.getLevel(), "drawable",
							ctx.getPackageName());

			holder.level.setImageResource(level);
			holder.level.setVisibility(View.VISIBLE);
			// For room types 0 and 1 the family avatar is used, requested at 150x100, and only
			// when it starts with "http".
			if (!StringUtils.isBlank(anchor.getFamilyAvatar())
					&& anchor.getFamilyAvatar().startsWith("http")) {
				ImageLoader.getInstance().displayImage(
						ImageUrlUtils.getSizedUrl(anchor.getFamilyAvatar(),
								150, 100, 0),
						holder.avatar, options);
			} else {
				// Cancelling stops an earlier load, started for whichever anchor this row showed
				// before, from replacing the default avatar later.
				ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
				holder.avatar.setImageResource(R.drawable.avatar150);
			}
		} else {
			// Other room types hide the level badge but keep its space, and show the anchor's own
			// avatar at 150x150.
			holder.level.setVisibility(View.INVISIBLE);
			if (!StringUtils.isBlank(anchor.getAvatar())
					&& anchor.getAvatar().startsWith("http")) {
				ImageLoader.getInstance().displayImage(
						ImageUrlUtils.getSizedUrl(anchor.getAvatar(), 150, 150,
								0), holder.avatar, options);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
				holder.avatar.setImageResource(R.drawable.avatar150);
			}
		}

		// Only room type 0 shows the nick; every other type shows the room name.
		if (anchor.getRoomType() == 0) {
			holder.nick.setText(anchor.getNick());
		} else {
			holder.nick.setText(anchor.getRoomName());
		}

		if (anchor.isLive()) {
			holder.live.setImageResource(R.drawable.live_tag);
		} else {
			// Clearing the drawable stops a recycled row from keeping a live tag.
			holder.live.setImageDrawable(null);
		}

		return convertView;
	}

}
