/*
 * Feeds the photo grid with square cells one third of the screen wide. When options.isShowCamera()
 * is true and cameraHidden is false, position 0 is a camera cell and every image shifts by one. It
 * owns the images list and the selectedImages list; ImageViewHolder and ImageClickListener read
 * and change the latter, and getSelectedImages returns that same list. Thumbnails load through
 * Universal Image Loader with displayOptions.
 */
package com.netease.vshow.android.lib.photoselector.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.netease.vshow.android.lib.photoselector.bean.ImageBean;
import com.netease.vshow.android.lib.photoselector.bean.ImgOptions;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends SelectableAdapter<String> {
    Context context;
    private LayoutInflater inflater;
    private List<ImageBean> images = new ArrayList();
    /**
     * Membership checks on this list use ImageBean's equals. The list persists across setImages
     * calls, so a selection survives switching folders.
     */
    ArrayList<ImageBean> selectedImages = new ArrayList();
    int itemSize;
    private boolean cameraHidden = false;
    final DisplayImageOptions displayOptions;
    ImgOptions options;
    private AbsListView.LayoutParams itemLayoutParams;
    SelectionListener selectionListener;

    public ImageGridAdapter(Context context, ImgOptions options) {
        this.options = options;
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, a 1080-pixel-wide screen gives 360-pixel cells.
        this.itemSize = metrics.widthPixels / 3;
        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        decodingOptions.inSampleSize = 4;

        // The options request decoding at a quarter of each dimension, in RGB_565, with memory and
        // disk caching. The error drawable is used while loading, on failure and for empty URIs.
        this.displayOptions = (new DisplayImageOptions.Builder()).showImageForEmptyUri(R.drawable.photoselector_default_error).showImageOnFail(R.drawable.photoselector_default_error).showImageOnLoading(R.drawable.photoselector_default_error).cacheInMemory(true).cacheOnDisk(true).decodingOptions(decodingOptions).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        Logger.debug("UploadPhotoActivity", "mItemSize---->" + this.itemSize);
        this.itemLayoutParams = new AbsListView.LayoutParams(this.itemSize, this.itemSize);
    }

    // With the camera cell shown, position 0 is the camera and has no image
    public ImageBean getImage(int position) {
        // With the camera shown, position 3 maps to images.get(2); without it, position 3 maps to
        // images.get(3).
        return this.options.isShowCamera() && !this.cameraHidden?(position == 0?null:this.images.get(position - 1)):this.images.get(position);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setImages(List<ImageBean> images) {
        // The caller's list is kept by reference. A null or empty argument clears whichever list
        // is currently held, in place.
        if(images != null && images.size() > 0) {
            this.images = images;
        } else {
            this.images.clear();
        }

        this.notifyDataSetChanged();
    }

    public void setCameraHidden(boolean cameraHidden) {
        // This doesn't call notifyDataSetChanged, so count and positions update on the grid's next
        // refresh, such as the one setImages triggers.
        this.cameraHidden = cameraHidden;
    }

    public boolean isCameraShown() {
        // This reports only the option and ignores cameraHidden.
        return this.options.isShowCamera();
    }

    public boolean isCameraHidden() {
        return this.cameraHidden;
    }

    public ArrayList<ImageBean> getSelectedImages() {
        return this.selectedImages;
    }

    public int getCount() {
        // For example, 20 images with the camera shown give 21 cells.
        return this.options.isShowCamera() && !this.cameraHidden?this.images.size() + 1:this.images.size();
    }

    public Object getItem(int position) {
        return this.getImage(position);
    }

    public int getItemViewType(int position) {
        // Type 0 is the camera cell and type 1 an image cell.
        return position == 0 && this.options.isShowCamera() && !this.cameraHidden?0:1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = this.getItemViewType(position);
        ImageViewHolder holder = null;
        if(viewType == 0) {
            // The camera cell is inflated fresh every time, ignoring convertView. Its null tag
            // marks it so it is never reused as an image cell.
            convertView = this.inflater.inflate(R.layout.photoselector_list_item_camera, parent, false);
            convertView.setTag(null);
        } else if(viewType == 1) {
            if(convertView == null) {
                convertView = this.inflater.inflate(R.layout.photoselector_list_item_image, parent, false);
                holder = new ImageViewHolder(this, convertView);
            } else {
                holder = (ImageViewHolder)convertView.getTag();
                // A non-null convertView with no holder is a former camera cell, so a new image
                // layout is inflated instead.
                if(holder == null) {
                    convertView = this.inflater.inflate(R.layout.photoselector_list_item_image, parent, false);
                    holder = new ImageViewHolder(this, convertView);
                }
            }

            holder.bind(this.getImage(position));
        }

        // Inflating against the parent grid gives AbsListView.LayoutParams, which this cast relies
        // on. Cells not already itemSize tall get the shared square params.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)convertView.getLayoutParams();
        if(layoutParams.height != this.itemSize) {
            convertView.setLayoutParams(this.itemLayoutParams);
        }

        return convertView;
    }

    public int getViewTypeCount() {
        // Two view types exist only when the camera option is on. Hiding the camera doesn't change
        // this count.
        return this.options.isShowCamera()?2:1;
    }
}
