package com.netease.vshow.android.mobilelive.adapter;

import org.json.JSONObject;

/**
 * The user's own chat line: opens the sender's profile without an event, as
 * AvatarReplayClickListener does.
 */
class AtUserClickListener extends AvatarReplayClickListener {

    AtUserClickListener(LiveChatAdapter adapter, JSONObject user) {
        super(adapter, user);
    }
}
