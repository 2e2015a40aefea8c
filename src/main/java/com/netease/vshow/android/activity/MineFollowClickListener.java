/*
 * Click handler that reloads every followed list on MineFollowActivity through refreshAll.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class MineFollowClickListener implements View.OnClickListener {
    final MineFollowActivity activity;

    MineFollowClickListener(MineFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshAll();
    }
}
