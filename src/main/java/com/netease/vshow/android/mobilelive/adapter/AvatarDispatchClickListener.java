package com.netease.vshow.android.mobilelive.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.a.b_2;
import org.a.c;

/**
 * Opens the chat sender's profile without tracking; a b_2 is printed and reported with its call
 * stack, never rethrown.
 */
class AvatarDispatchClickListener implements View.OnClickListener {
    final LiveChatAdapter owner;
    final c obj;

    AvatarDispatchClickListener(LiveChatAdapter adapter, c json) {
        owner = adapter;
        obj = json;
    }

    @Override
    public void onClick(View view) {
        try {
            SpanUtils.openUserInfo(owner.roomActivity, obj.h("userId"));
        }
        catch (b_2 e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}
