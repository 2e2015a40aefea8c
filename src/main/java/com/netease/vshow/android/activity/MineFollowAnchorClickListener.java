/*
 * Opens the live room of a tapped followed anchor, passing its room id, room type and platform to
 * ActivityNavigator.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.utils.ActivityNavigator;

class MineFollowAnchorClickListener implements AdapterView.OnItemClickListener {
    final MineFollowActivity activity;

    MineFollowAnchorClickListener(MineFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes anchors directly with no offset, unlike the user-list listeners,
        // which subtract one.
        Anchor anchor = activity.anchors.get(position);
        ActivityNavigator.launchRoomByPlatform(activity, anchor.getRoomId(), anchor.getRoomType(), anchor.getPlat());
    }
}
