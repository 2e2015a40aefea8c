/*
 * Backs the folder popup list. Position 0 is a synthetic "all images" row that shows the total
 * image count and the first folder's cover. Positions 1 to n map to folders at index position-1.
 * selectedIndex decides which row shows the indicator, and SelectedPhotoToggleListener reads it to
 * scroll the list. setFolders keeps the caller's list reference rather than copying it.
 */
package com.netease.vshow.android.lib.photoselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.vshow.android.lib.photoselector.bean.FolderBean;
import com.netease.vshow.android.lib.photoselector.util.ImageUrlUtil;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FolderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The list starts empty, so getCount is 1 (only the all-images row) before any load.
     */
    private List<FolderBean> folders = new ArrayList();
    int coverSize;
    int selectedIndex = 0;
    private ImageSize thumbSize;

    public FolderAdapter(Context context) {
        this.thumbSize = new ImageSize(80, 50);
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        this.coverSize = context.getResources().getDimensionPixelOffset(R.dimen.folder_cover_size);
    }

    /**
     * Sums images.size() over every folder. Folders of 4, 2 and 6 images give 12, and an empty
     * list gives 0.
     */
    private int totalImageCount() {
        int total = 0;
        if(this.folders != null && this.folders.size() > 0) {
            FolderBean folder;
            for(Iterator<FolderBean> iterator = this.folders.iterator(); iterator.hasNext(); total += folder.images.size()) {
                folder = iterator.next();
            }
        }

        return total;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    // Position 0 is the "all images" entry and has no folder
    public FolderBean getFolder(int position) {
        // getFolder(1) returns folders.get(0). Positions past the last folder throw
        // IndexOutOfBoundsException.
        return position == 0?null:this.folders.get(position - 1);
    }

    public void setFolders(List<FolderBean> folders) {
        // A null or empty argument clears whichever list is currently held, in place, instead of
        // replacing it.
        if(folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }

        this.notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        // notifyDataSetChanged only runs when the index actually changes, which avoids redundant
        // redraws.
        if(this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            this.notifyDataSetChanged();
        }

    }

    public int getCount() {
        // The extra row is the all-images entry at position 0.
        return this.folders.size() + 1;
    }

    public Object getItem(int position) {
        return this.getFolder(position);
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder = null;
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.photoselector_list_item_folder, parent, false);
            holder = new FolderViewHolder(this, convertView);
        } else {
            // A recycled row carries the FolderViewHolder that its constructor stored as the tag.
            holder = (FolderViewHolder)convertView.getTag();
        }

        if(holder != null) {
            if(position == 0) {
                holder.nameView.setText("所有图片");
                // The count is the sum over every folder, followed by a unit suffix.
                holder.countView.setText(this.totalImageCount() + "张");
                // With no folders, the cover is not loaded, so a recycled row keeps whatever image
                // it last showed.
                if(this.folders.size() > 0) {
                    FolderBean firstFolder = this.folders.get(0);
                    ImageLoader.getInstance().displayImage(ImageUrlUtil.toFileUri(firstFolder.cover.path), holder.coverView);
                }
            } else {
                holder.bind(this.getFolder(position));
            }

            if(this.selectedIndex == position) {
                holder.indicatorView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so rows don't shift when
                // the selection moves.
                holder.indicatorView.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }
}
