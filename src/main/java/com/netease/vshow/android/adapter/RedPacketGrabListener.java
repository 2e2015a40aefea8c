/*
 * Click handler for a red-packet chat message. When the current room type differs from the
 * captured id, it records an event, launches the room for that id and finishes the current
 * activity. A click whose id matches the current room does nothing.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.ActivityNavigator;

 class RedPacketGrabListener implements View.OnClickListener {
    final LiveChatAdapter fragment;
    final int currentId;

    RedPacketGrabListener(LiveChatAdapter adapter, int currentId) {
        this.fragment = adapter;
        this.currentId = currentId;
    }

    @Override
    public void onClick(View v) {
        if (fragment.roomActivity.getRoomType() != currentId) {
            DATracker.getInstance().trackEvent("talk_red paper", "公聊区抢红包", "点击公聊区抢红包消息");
            ActivityNavigator.launchRoomByPlatform(fragment.roomActivity, currentId, 0, 0);
            fragment.roomActivity.finish();
        }
    }
}
