package com.netease.vshow.android.mobilelive.adapter;

import org.a.c;

/**
 * Sender of another user's chat line: opens the sender's profile and records the avatar-click
 * event, as AvatarTrackClickListener does.
 */
class SenderNameClickListener extends AvatarTrackClickListener {

    SenderNameClickListener(LiveChatAdapter adapter, c user) {
        super(adapter, user);
    }
}
