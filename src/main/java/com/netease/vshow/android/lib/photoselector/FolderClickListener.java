package com.netease.vshow.android.lib.photoselector;

import android.view.View;
import android.widget.AdapterView;

/**
 * A folder picked in the popup: marks it, drops the shadow and applies the pick on the next frame.
 */
class FolderClickListener implements AdapterView.OnItemClickListener {
    final SelectedPhotoActivity activity;

    FolderClickListener(SelectedPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.folderAdapter.setSelectedIndex(position);
        activity.shadowView.setVisibility(View.INVISIBLE);
        parent.post(new FolderSelectRunnable(this, position, parent));
    }
}
