/*
 * Routes taps on the avatar media grid: position 0 opens the camera, and every other position
 * goes, as it stands, to the activity's static media-item handler.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

class MineEditAvatarItemClickListener implements AdapterView.OnItemClickListener {

    MineEditAvatarItemClickListener(MineEditAvatarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0)
            activity.openCamera();
        else
            MineEditAvatarActivity.handleMediaItemClick(activity, position);
    }


    final MineEditAvatarActivity activity;


}
