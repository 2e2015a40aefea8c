package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

 class PublicChatAvatarReportClickListener implements View.OnClickListener {
    final LiveChatAdapter fragment;
    final org.a.c json;

    PublicChatAvatarReportClickListener(LiveChatAdapter adapter, org.a.c json) {
        this.fragment = adapter;
        this.json = json;
    }

    @Override
    public void onClick(View v) {
        try {
            // The event below is recorded only when opening the profile did not throw. An
            // org.a.b_2 is printed and reported instead.
            SpanUtils.openUserInfo(fragment.roomActivity, json.h("userId"));
            DATracker.getInstance().trackEvent("live_publicchat_otherAvatar", "直播间公聊", "直播间公聊点击他人头像");
        } catch (org.a.b_2 e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

    }
}
