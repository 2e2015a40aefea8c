package com.netease.vshow.android.mobilelive.adapter;

import org.json.JSONObject;

/**
 * Sender of another user's gift to a user: opens the sender's profile and records the avatar-click
 * event, as AvatarTrackClickListener does.
 */
class GiftSenderClickListener extends AvatarTrackClickListener {

    GiftSenderClickListener(LiveChatAdapter adapter, JSONObject user) {
        super(adapter, user);
    }
}
