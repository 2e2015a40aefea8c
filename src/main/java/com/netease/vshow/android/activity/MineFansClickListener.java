/*
 * Click handler that reloads the fans list by calling MineFansActivity.refresh.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class MineFansClickListener implements View.OnClickListener {
    final MineFansActivity activity;

    MineFansClickListener(MineFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
