/*
 * Toggles the selection of one grid image when its select area is tapped, capping the selection at
 * options.getSelectedCount(). It updates the check and mask views and reports the resulting count
 * to the adapter's SelectionListener.
 */
package com.netease.vshow.android.lib.photoselector.adapter;

import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.lib.photoselector.bean.ImageBean;
import com.netease.vshow.android.yese.R;

class ImageClickListener implements View.OnClickListener {
    final ImageViewHolder holder;
    final ImageBean bean;

    ImageClickListener(ImageViewHolder holder, ImageBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    public void onClick(View view) {
        // isOutOfDate is set by ImageViewHolder.bind when the file was missing, and such images
        // only get a toast.
        if(!this.bean.isOutOfDate) {
            if(this.holder.adapter.selectedImages.contains(this.bean)) {
                this.holder.adapter.selectedImages.remove(this.bean);
                this.holder.selectView.setSelected(false);
            } else if(this.holder.adapter.options.getSelectedCount() == this.holder.adapter.selectedImages.size()) {
                this.holder.selectView.setSelected(false);
                Toast.makeText(this.holder.adapter.context, this.holder.adapter.context.getResources().getString(R.string.photo_not_morethan9), Toast.LENGTH_SHORT).show();
            } else {
                this.holder.adapter.selectedImages.add(this.bean);
                this.holder.selectView.setSelected(true);
            }

            boolean selected = this.holder.selectView.isSelected();
            // 0 is VISIBLE and 8 is GONE, so the mask follows the check state.
            int visibility = selected?0:8;
            this.holder.maskView.setVisibility(visibility);
            if(this.holder.adapter.selectionListener != null) {
                // The listener is also called after a refused tap, then with an unchanged count.
                this.holder.adapter.selectionListener.onSelectionChanged(this.holder.adapter.selectedImages.size(), this.holder.adapter.options.getSelectedCount(), 0);
            }
        } else {
            Toast.makeText(this.holder.adapter.context, this.holder.adapter.context.getResources().getString(R.string.photo_not_exist), Toast.LENGTH_SHORT).show();
        }

    }
}
