/*
 * Handles taps in the upload screen's photo grid. Only the last cell, the add button, reacts: it
 * either refuses at nine photos or opens SelectedPhotoActivity limited to the remaining count.
 */
package com.netease.vshow.android.lib.photoselector;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.netease.vshow.android.lib.photoselector.bean.ImgOptions;
import com.netease.vshow.android.yese.R;

class UploadItemClickListener implements AdapterView.OnItemClickListener {
    final UploadPhotoActivity activity;

    UploadItemClickListener(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last item (the add button) reacts
        if(position == this.activity.gridAdapter.getCount() - 1) {
            // Position 9 means nine photos already fill positions 0 to 8 before the add cell, so a
            // toast refuses more.
            if(position == 9) {
                Toast.makeText(this.activity.context, this.activity.context.getResources().getString(R.string.photo_not_morethan9), Toast.LENGTH_SHORT).show();
            } else {
                // The remaining allowance is written to the static ImgOptions.MAX_SELECTED before
                // launch. For example, 4 existing photos allow 5. The result comes back with
                // request code 2.
                ImgOptions.MAX_SELECTED = 9 - this.activity.photoPaths.size();
                ImgOptions options = new ImgOptions(1, true);
                Intent intent = SelectedPhotoActivity.newIntent(this.activity, options);
                this.activity.startActivityForResult(intent, 2);
            }
        }

    }
}
