/*
 * Caches the four views of a folder row and stores itself as the row's tag so
 * FolderAdapter.getView can reuse it. bind fills the name, image count and cover from a
 * FolderBean.
 */
package com.netease.vshow.android.lib.photoselector.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.lib.photoselector.bean.FolderBean;
import com.netease.vshow.android.lib.photoselector.util.ImageUrlUtil;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

class FolderViewHolder {
    ImageView coverView;
    TextView nameView;
    TextView countView;
    ImageView indicatorView;
    final FolderAdapter adapter;

    FolderViewHolder(FolderAdapter adapter, View view) {
        this.adapter = adapter;
        this.coverView = (ImageView)view.findViewById(R.id.cover);
        this.nameView = (TextView)view.findViewById(R.id.name);
        this.countView = (TextView)view.findViewById(R.id.size);
        this.indicatorView = (ImageView)view.findViewById(R.id.indicator);
        view.setTag(this);
    }

    /**
     * Requires a folder with non-null images and cover. The all-images row at position 0 is filled
     * by FolderAdapter and never reaches here.
     */
    void bind(FolderBean folder) {
        this.nameView.setText(folder.name);
        this.countView.setText(folder.images.size() + "张");
        ImageLoader.getInstance().displayImage(ImageUrlUtil.toFileUri(folder.cover.path), this.coverView);
    }
}
