/*
 * Closes the crop screen when clicked by finishing the activity, without uploading anything.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class MineCropCancelListener implements View.OnClickListener {

    MineCropCancelListener(MineCropActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }


    final MineCropActivity activity;
}
