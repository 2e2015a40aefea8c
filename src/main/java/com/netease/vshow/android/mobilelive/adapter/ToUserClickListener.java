package com.netease.vshow.android.mobilelive.adapter;

import org.json.JSONObject;

/**
 * The user's own gift to another user: opens the sender's profile without an event, as
 * AvatarReplayClickListener does.
 */
class ToUserClickListener extends AvatarReplayClickListener {

    ToUserClickListener(LiveChatAdapter adapter, JSONObject user) {
        super(adapter, user);
    }
}
