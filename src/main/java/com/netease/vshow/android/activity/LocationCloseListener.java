/*
 * Leaves the location editor on click without calling setResult, so no chosen location is
 * returned.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class LocationCloseListener implements View.OnClickListener {
    final MineEditLocationActivity activity;

    LocationCloseListener(MineEditLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
