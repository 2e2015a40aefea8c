package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

 class UserAvatarOpenListener implements View.OnClickListener {
    final LiveChatAdapter fragment;
    final org.a.c json;

    UserAvatarOpenListener(LiveChatAdapter adapter, org.a.c json) {
        this.fragment = adapter;
        this.json = json;
    }

    @Override
    public void onClick(View v) {
        try {
            // On org.a.b_2 the click opens nothing. The stack trace is printed and sent to
            // analytics.
            SpanUtils.openUserInfo(fragment.roomActivity, json.h("userId"));
        } catch (org.a.b_2 e1) {
            e1.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e1);
        }
    }
}
