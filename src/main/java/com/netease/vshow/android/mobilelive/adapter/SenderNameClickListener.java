package com.netease.vshow.android.mobilelive.adapter;

import org.json.JSONObject;

/**
 * Sender of another user's chat line: opens the sender's profile and records the avatar-click
 * event, as AvatarTrackClickListener does.
 */
class SenderNameClickListener extends AvatarTrackClickListener {

    SenderNameClickListener(LiveChatAdapter adapter, JSONObject user) {
        super(adapter, user);
    }
}
