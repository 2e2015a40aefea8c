/*
 * Caches the views of one image cell and stores itself as the view's tag for reuse. bind shows the
 * bean's selection state, loads its thumbnail when the file exists, records whether the file is
 * missing in isOutOfDate, and attaches an ImageClickListener for that bean to the select area.
 */
package com.netease.vshow.android.lib.photoselector.adapter;

import android.view.View;
import android.widget.ImageView;

import com.netease.vshow.android.lib.photoselector.bean.ImageBean;
import com.netease.vshow.android.lib.photoselector.util.ImageUrlUtil;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class ImageViewHolder {
    ImageView imageView;
    ImageView selectView;
    View selectLayout;
    View maskView;
    final ImageGridAdapter adapter;

    ImageViewHolder(ImageGridAdapter adapter, View view) {
        this.adapter = adapter;
        this.imageView = (ImageView)view.findViewById(R.id.image);
        this.selectView = (ImageView)view.findViewById(R.id.select_imageview);
        this.selectLayout = view.findViewById(R.id.select_layout);
        this.maskView = view.findViewById(R.id.mask);
        // ImageGridAdapter.getView reuses cells through this tag. A null tag identifies a camera
        // cell.
        view.setTag(this);
    }

    void bind(ImageBean bean) {
        // A null bean, as at the camera position, leaves the cell untouched.
        if(bean != null) {
            // The state is re-read from the adapter's selectedImages on every bind, because a
            // recycled cell may still show a previous bean's check and mask.
            if(this.adapter.selectedImages.contains(bean)) {
                this.selectView.setSelected(true);
                this.maskView.setVisibility(View.VISIBLE);
            } else {
                this.selectView.setSelected(false);
                this.maskView.setVisibility(View.GONE);
            }

            // Images whose file is gone are marked out of date and show the error drawable
            File file = new File(bean.path);
            // An itemSize of 0 also marks the image out of date. ImageClickListener reads this
            // flag, so a file deleted after binding is only refused once the cell is bound again.
            if(this.adapter.itemSize > 0 && file.exists()) {
                bean.isOutOfDate = false;
                ImageLoader.getInstance().displayImage(ImageUrlUtil.toFileUri(bean.path), this.imageView, this.adapter.displayOptions);
            } else {
                bean.isOutOfDate = true;
                this.imageView.setImageResource(R.drawable.photoselector_default_error);
            }

            // A new listener per bind ties clicks to the current bean, not the one the recycled
            // cell showed before.
            this.selectLayout.setOnClickListener(new ImageClickListener(this, bean));
        }
    }
}
