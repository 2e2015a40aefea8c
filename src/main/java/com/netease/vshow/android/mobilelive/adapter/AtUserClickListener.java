package com.netease.vshow.android.mobilelive.adapter;

import org.a.c;

/**
 * The user's own chat line: opens the sender's profile without an event, as
 * AvatarReplayClickListener does.
 */
class AtUserClickListener extends AvatarReplayClickListener {

    AtUserClickListener(LiveChatAdapter adapter, c user) {
        super(adapter, user);
    }
}
