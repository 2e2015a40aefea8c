package com.netease.vshow.android.mobilelive.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.a.b_2;
import org.a.c;

/**
 * Opens the profile of the chat message's sender, then records an avatar-click event.
 */
class AvatarTrackClickListener implements View.OnClickListener {
    final c obj;
    final LiveChatAdapter owner;

    AvatarTrackClickListener(LiveChatAdapter adapter, c json) {
        owner = adapter;
        obj = json;
    }

    @Override
    public void onClick(View view) {
        try {
            SpanUtils.openUserInfo(owner.roomActivity, obj.h("userId"));
            // Sent only after opening the profile succeeds; a thrown b_2 skips it and is reported
            // instead.
            DATracker.getInstance().trackEvent("live_publicchat_otherAvatar",
                    "\u76f4\u64ad\u95f4\u516c\u804a", "\u76f4\u64ad\u95f4\u516c\u804a\u70b9\u51fb\u4ed6\u4eba\u5934\u50cf");
        } catch (b_2 e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}
