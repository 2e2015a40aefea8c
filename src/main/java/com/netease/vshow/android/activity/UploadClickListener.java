/*
 * Handles the upload button for ChatReportPicSelectActivity: it shows a no-media toast when
 * activity.photos is empty and otherwise calls submitSelection.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.yese.R;

class UploadClickListener implements View.OnClickListener {

    final ChatReportPicSelectActivity activity;

    UploadClickListener(ChatReportPicSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // photos.size() counts the outer list, the same list that PhotoItemClickListener indexes
        // with selectedIndex. When it holds nothing, the method returns before submitSelection is
        // called.
        if (activity.photos.size() == 0) {
            Toast.makeText(
                    activity,
                    activity.getString(R.string.mine_edit_avatar_no_media_hint),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        activity.submitSelection();
    }
}
