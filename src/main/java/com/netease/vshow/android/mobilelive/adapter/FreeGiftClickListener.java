package com.netease.vshow.android.mobilelive.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;

/**
 * A tap on another user's chat row: only records the event, as the live room's chat list does.
 */
class FreeGiftClickListener implements View.OnClickListener {
    final LiveChatAdapter adapter;

    FreeGiftClickListener(LiveChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DATracker.getInstance().trackEvent("live_publicchat_otherContentClick", "直播间公聊",
                "直播间公聊点击他人发言");
    }
}
