/*
 * Feeds a grid that shows one square thumbnail per path in the given list, followed by one extra
 * cell with the add icon. The path list is held by reference, so later changes to it show once the
 * grid redraws. Image loading goes through the shared ImageLoader using file URIs.
 */
package com.netease.vshow.android.lib.photoselector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.vshow.android.lib.photoselector.util.ImageUrlUtil;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Upload grid: one square cell per picked photo path, then the add button as the last cell.
 */
public class UploadPhotoGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> paths;
    private final int itemSize;

    public UploadPhotoGridAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
        // The cell side is a quarter of the screen width in pixels; for example, 1080 gives 270,
        // so four cells fill a row when there is no spacing.
        this.itemSize = context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    @Override
    public int getCount() {
        // The extra position is the add button, so an empty list still yields one cell.
        return paths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no path and returns null.
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are ImageViews already sized and cropped, so only new ones get their
        // layout set.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(context);
            view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (position < paths.size()) {
            ImageLoader.getInstance().displayImage(ImageUrlUtil.toFileUri(paths.get(position)), view);
        } else {
            // A recycled view may still have a thumbnail load pending; cancelling it stops that
            // load from later replacing the add icon.
            ImageLoader.getInstance().cancelDisplayTask(view);
            view.setImageResource(R.drawable.mine_photo);
        }
        return view;
    }
}
