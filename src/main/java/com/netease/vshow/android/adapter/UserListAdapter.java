/*
 * Binds a list of User entries to rows showing a circular avatar, a nick and a level icon. Rows
 * are recycled through a UserViewHolder tag, and the shared ImageLoader is fetched once in the
 * constructor. Avatars load resized to 100 by 100, decode with a sample size of 4 in RGB_565, and
 * are cached in memory and on disk. The level icon is found by building a drawable name from the
 * anchor or wealth level.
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

import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter {

	/**
	 * Held by reference; the adapter reads it directly on each call.
	 */
	private ArrayList<User> users;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public UserListAdapter(Context context, ArrayList<User> users) {
		this.users = users;
		this.context = context;
		imageLoader = ImageLoader.getInstance(); 
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inSampleSize = 4;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.avatar150)
		.cacheOnDisk(true)
		.cacheInMemory(true)
		.decodingOptions(decodeOptions)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.mine_follow_others_list_item, null);
			holder = new UserViewHolder(this);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.mine_follow_civ_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.mine_follow_tv_name);
			holder.levelIcon=(ImageView) convertView.findViewById(R.id.mine_follow_iv_weath);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}

		User user = users.get(position);
		// Avatars not starting with "http" are not loaded; the view shows the default avatar.
		if (user.getAvatar() != null && !TextUtils.isEmpty(user.getAvatar()) && user.getAvatar().startsWith("http")) {
			imageLoader.displayImage(ImageUrlUtils.resizedUrl(user.getAvatar(), 100, 100, 0),
					holder.avatar,options);
		} else {
			// Cancelling first keeps a load still pending for the row's previous user from
			// replacing the default avatar.
			imageLoader.cancelDisplayTask(holder.avatar);
			holder.avatar.setImageResource(R.drawable.avatar150);
		}
		holder.name.setText(user.getNick());
		// Level icons are looked up by name: anchorN for anchors, wealthN for others
		if(user.isAnchor()){
			// The name is resolved at runtime, so an anchor of level 3 uses the drawable named
			// anchor3; getIdentifier returns 0 when no such drawable exists.
			holder.levelIcon.setImageResource(context.getResources().getIdentifier("anchor"+user.getAnchorLevel(), "drawable", context.getPackageName()));
		}else{
			// Non-anchors use their wealth level the same way, so level 5 maps to wealth5.
			holder.levelIcon.setImageResource(context.getResources().getIdentifier("wealth"+user.getWealthLevel(), "drawable", context.getPackageName()));
		}

		return convertView;
	}
	

}
