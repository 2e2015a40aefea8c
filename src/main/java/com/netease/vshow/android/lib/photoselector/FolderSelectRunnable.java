/*
 * Handles the choice of a row in the folder popup. It dismisses the popup, then either reloads
 * every image or shows one folder's images, and finally scrolls the grid back to the top.
 */
package com.netease.vshow.android.lib.photoselector;

import android.widget.AdapterView;

import com.netease.vshow.android.lib.photoselector.bean.FolderBean;
import com.netease.vshow.android.yese.R;

class FolderSelectRunnable implements Runnable {
    final FolderClickListener owner;
    final int position;
    final AdapterView listView;

    FolderSelectRunnable(FolderClickListener owner, int position, AdapterView listView) {
        this.owner = owner;
        this.position = position;
        this.listView = listView;
    }

    public void run() {
        this.owner.activity.folderPopup.dismiss();
        // Position 0 is FolderAdapter's "all images" row. Restarting loader 0 queries every image
        // again, and the camera cell comes back.
        if(this.position == 0) {
            this.owner.activity.getSupportLoaderManager().restartLoader(0, null, this.owner.activity.loaderCallbacks);
            this.owner.activity.folderNameView.setText(R.string.folder_all);
            this.owner.activity.imageAdapter.setCameraHidden(false);
        } else {
            // Rows from 1 on map to a FolderBean, whose images list goes straight into the grid
            // adapter.
            FolderBean folder = (FolderBean)this.listView.getItemAtPosition(this.position);
            if(folder != null) {
                this.owner.activity.imageAdapter.setImages(folder.images);
                this.owner.activity.folderNameView.setText(folder.name);
            }

            // The camera cell is hidden for a single folder even when the item is null.
            this.owner.activity.imageAdapter.setCameraHidden(true);
        }

        this.owner.activity.gridView.smoothScrollToPosition(0);
    }
}
