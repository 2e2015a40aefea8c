package com.netease.vshow.android.mobilelive.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.a.b_2;
import org.a.c;

/**
 * Opens the chat sender's profile, then records the shared avatar-click event.
 */
class AvatarTrackReplayClickListener implements View.OnClickListener {
    final LiveChatAdapter owner;
    final c obj;

    AvatarTrackReplayClickListener(LiveChatAdapter adapter, c json) {
        owner = adapter;
        obj = json;
    }

    @Override
    public void onClick(View view) {
        try {
            SpanUtils.openUserInfo(owner.roomActivity, obj.h("userId"));
            // Skipped whenever a b_2 is thrown before it.
            DATracker.getInstance().trackEvent("live_publicchat_otherAvatar",
                    "直播间公聊", "直播间公聊点击他人头像");
        } catch (b_2 e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}
