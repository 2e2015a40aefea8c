/*
 * Submits the chosen pictures. When mediaList is empty it shows a short hint toast instead and
 * submits nothing.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.yese.R;

class SubmitPictureClickListener implements View.OnClickListener {
    final ChatSelectPictureActivity activity;

    SubmitPictureClickListener(ChatSelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mediaList.size() == 0) {
            Toast.makeText(activity,
                    activity.getString(R.string.mine_edit_avatar_no_media_hint),
                    Toast.LENGTH_SHORT).show();
        } else {
            activity.submitPictures();
        }
    }
}
