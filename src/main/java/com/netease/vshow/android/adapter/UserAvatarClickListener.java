package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

 class UserAvatarClickListener implements View.OnClickListener {
    final LiveChatAdapter fragment;
    final org.a.c json;

    UserAvatarClickListener(LiveChatAdapter adapter, org.a.c json) {
        this.fragment = adapter;
        this.json = json;
    }

    @Override
    public void onClick(View v) {
        // If the lookup throws org.a.b_2, no profile opens. The error is only printed and reported
        // to analytics.
        try {
            SpanUtils.openUserInfo(fragment.roomActivity, json.h("userId"));
        } catch (org.a.b_2 e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}
