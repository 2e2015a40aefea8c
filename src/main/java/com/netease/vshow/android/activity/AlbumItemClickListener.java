/*
 * Switches the picture picker to the album tapped in the album popup, closing the popup first when
 * it is still showing.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final ChatSelectPictureActivity activity;

    AlbumItemClickListener(ChatSelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.albumPopup.isShowing()) {
            activity.albumPopup.dismiss();
        }

        // The tapped position indexes albumPaths directly, so the popup's list must keep the same
        // order as that array.
        activity.loadAlbum(activity.albumPaths[position]);
    }
}
