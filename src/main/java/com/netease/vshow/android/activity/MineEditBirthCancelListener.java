/*
 * Closes the birthday editor when clicked by finishing the activity, without setting a result
 * here.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class MineEditBirthCancelListener implements View.OnClickListener {

    MineEditBirthCancelListener(MineEditBirthActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }


    final MineEditBirthActivity activity;
}
