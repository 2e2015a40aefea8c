/*
 * Closes the avatar editing screen when clicked by finishing the activity; no result is set here.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class MineEditAvatarCancelListener implements View.OnClickListener {

    MineEditAvatarCancelListener(MineEditAvatarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }


    final MineEditAvatarActivity activity;
}
