/*
 * Maps a tapped list row to a followed user. Subtracting one skips a single leading row, so row 1
 * becomes user index 0.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

class MineFollowItemClickListener implements AdapterView.OnItemClickListener {
    final MineFollowActivity activity;

    MineFollowItemClickListener(MineFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onUserClick(position - 1);
    }
}
