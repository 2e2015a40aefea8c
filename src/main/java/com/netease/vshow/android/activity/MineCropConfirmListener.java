/*
 * Starts the avatar upload when clicked by calling activity.uploadCroppedAvatar(); the listener
 * holds only the activity reference.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class MineCropConfirmListener implements View.OnClickListener {

    MineCropConfirmListener(MineCropActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.uploadCroppedAvatar();
    }


    final MineCropActivity activity;
}
