package com.netease.vshow.android.mobilelive.adapter;

import org.json.JSONObject;

/**
 * Sender of another user's anchor-gift line: opens the sender's profile and records the
 * avatar-click event, as AvatarTrackClickListener does.
 */
class SenderClickListener extends AvatarTrackClickListener {

    SenderClickListener(LiveChatAdapter adapter, JSONObject user) {
        super(adapter, user);
    }
}
