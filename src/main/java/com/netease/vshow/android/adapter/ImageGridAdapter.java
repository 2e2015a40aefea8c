/*
 * Binds a list of local images to grid cells. The first cell shows a fixed photo drawable on a red
 * background, and each later cell loads the file at its image's path, cropped to fill. Cells are
 * recycled through an ImageViewHolder tag. The display options set a decode sample size of 4 and
 * the RGB_565 config, reset the view before each load and show a transparent placeholder.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.netease.vshow.android.entity.Image;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

	private ArrayList<Image> images;
	private Context context;
	private DisplayImageOptions options;
	
	public ImageGridAdapter(Context context, ArrayList<Image> images) {
		this.images = images;
		this.context = context;
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inSampleSize = 4;
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.showImageOnLoading(new ColorDrawable(Color.TRANSPARENT))
				.resetViewBeforeLoading(true).decodingOptions(decodeOptions)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.mine_edit_avatar_image_item, null);
			holder = new ImageViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		// The first cell shows a fixed drawable, the others show local images
		if (position == 0) {
			holder.image.setImageResource(R.drawable.mine_photo);
			// Scale type and background are set in both branches because a recycled cell may come
			// from the other branch.
			holder.image.setScaleType(ScaleType.CENTER);
			holder.image.setBackgroundColor(context.getResources().getColor(R.color.red));
			ImageLoader.getInstance()
					.displayImage("drawable://2130838588",
							holder.image, options, null);
		} else {
			holder.image.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
			holder.image.setScaleType(ScaleType.CENTER_CROP);
			ImageLoader.getInstance()
					.displayImage(
							"file://" + images.get(
									position).getPath(), holder.image, options, null);
		}

		return convertView;
	}

}
