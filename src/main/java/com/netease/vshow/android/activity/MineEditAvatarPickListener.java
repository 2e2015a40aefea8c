/*
 * Opens the media picker when clicked, but only when the activity's media list has entries; with
 * an empty list it shows a short hint toast instead.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.yese.R;

class MineEditAvatarPickListener implements View.OnClickListener {

    MineEditAvatarPickListener(MineEditAvatarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mediaList.size() == 0)
            Toast.makeText(activity, activity.getString(R.string.mine_edit_avatar_no_media_hint),
                    Toast.LENGTH_SHORT).show();
        else
            activity.openMediaPicker();
    }


    final MineEditAvatarActivity activity;
}
