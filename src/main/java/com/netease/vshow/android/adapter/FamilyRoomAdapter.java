/*
 * Shows family rooms from a list of Anchor objects as grid cells. Each cell has a cover, a name,
 * member and anchor counts, a badge, and either a live icon or an event start time. The
 * constructor prepares shared Universal Image Loader options and a date format. getView inflates a
 * cell once and caches its views in a FamilyRoomViewHolder tag. On every call it then resets those
 * views from the anchor at that position, so recycled cells show the current anchor.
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
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.List;

public class FamilyRoomAdapter extends BaseAdapter {

	private Context context;
	private List<Anchor> anchors;
	private DisplayImageOptions displayOptions;
	SimpleDateFormat dateFormat;
	
	public FamilyRoomAdapter(Context context, List<Anchor> anchors) {
		this.context = context;
		this.anchors = anchors;	
		BitmapFactory.Options decodingOpts = new BitmapFactory.Options();
		// Decodes at a quarter of the width and height (one sixteenth of the pixels), and RGB_565
		// uses two bytes per pixel, which keeps cached covers small; the default cover serves for
		// empty, failed and loading states.
		decodingOpts.inSampleSize = 4;
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_cover_default)
				.showImageOnFail(R.drawable.icon_cover_default).showImageOnLoading(R.drawable.icon_cover_default)
				.cacheInMemory(true).cacheOnDisk(true).decodingOptions(decodingOpts).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		// The pattern puts the family_room_today resource text between full-width parentheses
		// after the date, giving yyyy-MM-dd（text）HH:mm.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd（" + this.context.getResources().getString(R.string.family_room_today)  +"）HH:mm");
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null;
		FamilyRoomViewHolder holder = null;
		
		// Views are looked up only when a cell is first inflated; recycled cells reuse the holder
		// stored as the tag.
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.main_family_room_grid_item, null);
			ImageView coverImage = (ImageView)view.findViewById(R.id.family_room_cover_img);
			TextView nameText = (TextView)view.findViewById(R.id.family_room_name_text);
			TextView memberCountText = (TextView)view.findViewById(R.id.family_room_member_count_text);
			TextView anchorCountText = (TextView)view.findViewById(R.id.family_room_anchor_count_text);
            ImageView liveIcon = (ImageView)view.findViewById(R.id.family_room_live_image);        
			ImageView badgeImage = (ImageView) view.findViewById(R.id.family_room_badge_image);
			View huodongLayout = view.findViewById(R.id.family_room_huodong_layout);
			TextView huodongTimeText = (TextView) view.findViewById(R.id.family_room_huodong_time);
			holder = new FamilyRoomViewHolder(this);
			holder.coverImage = coverImage;
			holder.nameText = nameText;
			holder.memberCountText = memberCountText;
			holder.anchorCountText = anchorCountText;
			holder.badgeImage = badgeImage;
			holder.liveIcon = liveIcon;
			holder.huodongLayout = huodongLayout;
			holder.huodongTimeText = huodongTimeText;
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (FamilyRoomViewHolder) view.getTag();
		}
		
		final Anchor anchor = anchors.get(position);
		String roomName = anchor.getRoomName();
		// A null or empty room name clears the current text.
		if(roomName != null && !"".equals(roomName)) {
			holder.nameText.setText(anchor.getRoomName());
		} else {
			holder.nameText.setText("");
		}
		
		// Concatenating with an empty string turns each count into text.
		holder.memberCountText.setText("" + anchor.getMemberCount());
		holder.anchorCountText.setText("" + anchor.getAnchorCount());
		// Only covers starting with "http" are loaded, requested at 160x120; any other value
		// shows the default cover.
		if(anchor.getCover()!=null  && !TextUtils.isEmpty(anchor.getCover()) && anchor.getCover().startsWith("http") ){
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedImageUrl(anchor.getCover(), 160, 120, 1),holder.coverImage, displayOptions);
		} else {
			// Cancels any pending load on this recycled ImageView, so a cover requested for an
			// earlier anchor cannot replace the default afterwards.
			ImageLoader.getInstance().cancelDisplayTask(holder.coverImage);
			holder.coverImage.setImageResource(R.drawable.icon_cover_default);
		}
		// The badge is loaded with the loader's default options, not the cover options built in
		// the constructor.
		ImageLoader.getInstance().displayImage(anchor.getBadgeImageUrl(), holder.badgeImage);
		if (anchor.isLive()) {
			holder.liveIcon.setVisibility(View.VISIBLE);
			holder.huodongLayout.setVisibility(View.GONE);
		} else {
			holder.liveIcon.setVisibility(View.GONE);
			// When the room is not live, the event time shows only if there is a non-null title
			// and a non-zero begin time. format treats the numeric begin time as epoch
			// milliseconds.
			if(anchor.getTitle() != null && anchor.getBeginTime() != 0) {
				holder.huodongLayout.setVisibility(View.VISIBLE);
				holder.huodongTimeText.setText(dateFormat.format(anchor.getBeginTime()));
			} else {
				holder.huodongLayout.setVisibility(View.GONE);
			}
		}
		
		return view;
	}
}
