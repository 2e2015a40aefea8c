/*
 * Click handler that closes the nickname editor through the activity's closeActivity, without
 * checking the entered name.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class NameClearListener implements View.OnClickListener {
    final MineEditNameActivity activity;

    NameClearListener(MineEditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
