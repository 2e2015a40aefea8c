/*
 * Click handler that triggers the mall activity's item load again on every click.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class MallClickListener implements View.OnClickListener {
    final MallActivity activity;

    MallClickListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadMallItems();
    }
}
