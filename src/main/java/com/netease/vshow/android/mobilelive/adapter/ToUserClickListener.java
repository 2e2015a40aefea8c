package com.netease.vshow.android.mobilelive.adapter;

import org.a.c;

/**
 * The user's own gift to another user: opens the sender's profile without an event, as
 * AvatarReplayClickListener does.
 */
class ToUserClickListener extends AvatarReplayClickListener {

    ToUserClickListener(LiveChatAdapter adapter, c user) {
        super(adapter, user);
    }
}
